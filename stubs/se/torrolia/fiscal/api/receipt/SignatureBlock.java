package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: the signature block (lines of receipt text). */
public class SignatureBlock extends TextItem {

    public SignatureBlock(String... lines) {
        super(lines);
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
