package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: the receipt header (lines of receipt text). */
public class TransactionHeader extends TextItem {

    public TransactionHeader(String... lines) {
        super(lines);
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
