/*
 * Operations to prepare or reset a receipt and to test whether the fiscal day has ended.
 */
package se.torrolia.fiscal.ukraine;

public interface FiscalPrinter {

    void initReceiptPrinting();

    void resetReceipt();

    boolean isFiscalDayEnded();
}
