/*
 * Prints a receipt by building a query over it and getting a visitor from the factory for the
 * receipt's voided state. It then walks every item and finalizes the visitor, so payments are
 * processed after all items. The resulting fiscal data is kept for getFiscalData.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import se.torrolia.fiscal.api.receipt.Receipt;
import se.torrolia.fiscal.library.util.receipthelper.ReceiptQuery;

public class FiscalReceiptHandlerImpl implements FiscalReceiptHandler {

    private final VisitorFactory visitorFactory;
    /**
     * Null until handle runs, and replaced on each call.
     */
    private FiscalData fiscalData;

    public FiscalReceiptHandlerImpl(final VisitorFactory visitorFactory) {
        this.visitorFactory = visitorFactory;
    }

    @Override
    public void handle(Receipt receipt) {
        ReceiptQuery receiptQuery = new ReceiptQuery(receipt);
        FiscalReceipItemVisitor visitor = visitorFactory.createInstance(receiptQuery, receipt.isVoided());
        receipt.visitAllItems(visitor);
        // Finalizing must come after the item walk, because payments are replayed only at this
        // point.
        visitor.finalizeReceipt();
        fiscalData = visitor.fiscalData();
    }

    @Override
    public FiscalData getFiscalData() {
        return fiscalData;
    }

}
