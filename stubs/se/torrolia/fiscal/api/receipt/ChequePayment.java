package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: payment by cheque. */
public class ChequePayment extends Payment {

    public ChequePayment(long amount, String description) {
        super(amount, description);
    }

    @Override
    public void accept(ReceipItemVisitor visitor) {
        visitor.visit(this);
    }
}
