package se.torrolia.fiscal.api.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

/** Stand-in for the host POS fiscal framework: anything on a receipt; accept calls visitor.visit(this). */
public interface ReceiptItem {

    void accept(ReceipItemVisitor visitor);
}
