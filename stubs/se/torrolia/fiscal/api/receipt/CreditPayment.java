package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: payment on credit. */
public class CreditPayment extends Payment {

    public CreditPayment(long amount, String description) {
        super(amount, description);
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
