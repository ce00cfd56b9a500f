/*
 * Handles an aborted receipt by sending one reset-order command to the fiscal driver, whatever the
 * receipt's content.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import se.torrolia.fiscal.api.receipt.Receipt;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.request.ResetOrderCommand;

public class AbortedReceiptHandlerImpl implements AbortedReceiptHandler {

    private final ICSE810TDriver driver;

    public AbortedReceiptHandlerImpl(final ICSE810TDriver driver) {
        this.driver = driver;
    }

    @Override
    public void handle(Receipt receipt) {
        // The receipt argument is not read, so every aborted receipt triggers the same reset.
        driver.execute(new ResetOrderCommand());
    }
}
