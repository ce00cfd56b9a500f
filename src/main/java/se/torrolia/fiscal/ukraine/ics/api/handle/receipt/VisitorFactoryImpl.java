/*
 * Wires a fresh visitor for each receipt: a new TenderVisitorImpl, bound to the shared driver and
 * that receipt's query, is passed to FiscalReceipItemVisitorImpl with the VAT group translator and
 * the voided flag.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import se.torrolia.fiscal.library.util.VatGroupTranslator;
import se.torrolia.fiscal.library.util.receipthelper.ReceiptQuery;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;

/**
 * Factory class for creating the {@link FiscalReceipItemVisitorImpl}.
 */
public class VisitorFactoryImpl implements VisitorFactory {

  private final ICSE810TDriver driver;
  private final VatGroupTranslator vatGroupTranslator;

  public VisitorFactoryImpl(ICSE810TDriver driver, VatGroupTranslator vatGroupTranslator) {
    this.driver = driver;
    this.vatGroupTranslator = vatGroupTranslator;
  }

  @Override
  public FiscalReceipItemVisitor createInstance(ReceiptQuery receiptQuery, boolean isReceiptVoided) {
    // A new tender visitor per call keeps one receipt's fiscalData out of the next.
    TenderVisitorImpl tenderVisitor = new TenderVisitorImpl(driver, receiptQuery);
    return new FiscalReceipItemVisitorImpl(driver, vatGroupTranslator, receiptQuery, tenderVisitor, isReceiptVoided);
  }

}
