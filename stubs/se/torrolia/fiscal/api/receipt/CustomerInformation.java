package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: the customer information (lines of receipt text). */
public class CustomerInformation extends TextItem {

    public CustomerInformation(String... lines) {
        super(lines);
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
