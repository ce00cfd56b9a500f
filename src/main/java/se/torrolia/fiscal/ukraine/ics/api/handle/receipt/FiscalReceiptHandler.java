/*
 * Contract for printing a receipt and exposing the resulting fiscal data.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import se.torrolia.fiscal.api.receipt.Receipt;

public interface FiscalReceiptHandler {

    void handle(Receipt receipt);

    FiscalData getFiscalData();

}
