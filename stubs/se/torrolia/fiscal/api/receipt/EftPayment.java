package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: card payment (EFT). */
public class EftPayment extends Payment {

    public EftPayment(long amount, String description) {
        super(amount, description);
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
