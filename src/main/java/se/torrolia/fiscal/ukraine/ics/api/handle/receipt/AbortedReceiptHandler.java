/*
 * Contract for what to do when a receipt is aborted.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import se.torrolia.fiscal.api.receipt.Receipt;

public interface AbortedReceiptHandler {

    void handle(Receipt receipt);
}
