/*
 * Receipt item visitor that can also finalize the receipt and report its fiscal data.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceipItemVisitor;

public interface FiscalReceipItemVisitor extends ReceipItemVisitor {

    FiscalData fiscalData();

    /**
     * Meant to run after all items are visited. The fiscal data comes from this step.
     */
    void finalizeReceipt();
}
