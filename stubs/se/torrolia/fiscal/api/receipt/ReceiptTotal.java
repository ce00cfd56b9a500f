package se.torrolia.fiscal.api.receipt;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: the receipt total with its adjustments. */
public class ReceiptTotal implements ReceiptItem {

    private final List<PriceAdjustment> priceAdjustments;

    public ReceiptTotal(PriceAdjustment... priceAdjustments) {
        this.priceAdjustments = new ArrayList<>(List.of(priceAdjustments));
    }

    /** The list may be added to. */
    public List<PriceAdjustment> getpriceAdjustments() {
        return priceAdjustments;
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
