package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: an item taken back. */
public class ReturnItem extends SaleReturnItem {

    public ReturnItem(double quantity, long unitPrice, String clientVatGroup, String itemId, String description) {
        super(quantity, unitPrice, clientVatGroup, itemId, description);
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
