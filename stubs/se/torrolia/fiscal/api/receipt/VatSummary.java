package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: the VAT summary (no data). */
public class VatSummary implements ReceiptItem {

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
