/*
 * Creates one receipt-item visitor per receipt from its query and a voided flag.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import se.torrolia.fiscal.library.util.receipthelper.ReceiptQuery;

/**
 * Factory interface for creating {@link FiscalReceipItemVisitor}.
 */
public interface VisitorFactory {

  FiscalReceipItemVisitor createInstance(ReceiptQuery receiptQuery, boolean isReceiptVoided);
}
