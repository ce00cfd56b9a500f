package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: a barcode on the receipt. */
public class BarCode implements ReceiptItem {

    private final String data;

    public BarCode(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
