package se.torrolia.fiscal.api.messages.command;

import se.torrolia.fiscal.api.receipt.Receipt;

/** Stand-in for the host POS fiscal framework: a finished receipt to be printed. */
public class BeforeFinishReceipt {

    private final Receipt receipt;

    public BeforeFinishReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
