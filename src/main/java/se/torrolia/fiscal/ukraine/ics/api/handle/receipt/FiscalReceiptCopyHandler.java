/*
 * Prints a copy of an earlier fiscal receipt. It first reads the printer status and compares the
 * serial number and registration date with those stored for the original receipt. If they differ,
 * it asks the user whether to print a non-fiscal copy and returns that answer. Otherwise it sends
 * a print-copy command for the fiscal number. If that command throws, it asks whether to retry,
 * and a retry re-enters handle, so the status is read and compared again.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import java.time.LocalDateTime;
import java.util.Optional;

import org.slf4j.Logger;

import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.ics.PrompterDecorator;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintCopyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadStatusResponse;

public class FiscalReceiptCopyHandler {

    private static final String PRINT_FISCAL_COPY_RECEIPT_WARN_MESSAGE = "print.fiscal.copy.receipt.warn.message";
    private static final String PRINT_FISCAL_COPY_RECEIPT_WARN_TITLE = "print.fiscal.copy.receipt.warn.title";
    private static final String PRINT_FISCAL_COPY_RECEIPT_FAILED_MESSAGE =
            "print.fiscal.copy.receipt.failed.warn.message";
    private final Logger LOGGER = LogFiscal.getLogger(getClass());
    private final ICSE810TDriver driver;
    private final PrompterDecorator prompter;

    public FiscalReceiptCopyHandler(final ICSE810TDriver driver, final PrompterDecorator prompter) {
        this.driver = driver;
        this.prompter = prompter;
    }

    /**
     * Returns true only when the device differs and the user agrees to a non-fiscal copy. After a
     * fiscal copy attempt it returns false, or the retried attempt's result.
     */
    public Boolean handle(final Long fiscalNumber, final String deviceId,
            final LocalDateTime deviceFiscalizationDate) {
        ReadStatusResponse status = driver.execute(new ReadStatusCommand());
        Optional<LocalDateTime> fiscalizationDate = status.fiscalConfiguration().registeredDate();
        String serialNumber = status.manufacturingDetails().serialNumber();
        // A missing registration date counts as a different device, even when the serial number
        // matches.
        boolean isSamePrinter =
                fiscalizationDate.isPresent() && serialNumber.equals(deviceId) && fiscalizationDate.get()
                        .equals(deviceFiscalizationDate);

        if (!isSamePrinter) {
            LOGGER.warn("Original receipt was printged from another fiscal device with serial number " + deviceId
                    + " and device fiscalization date was " + deviceFiscalizationDate);

            Boolean shouldPrintAsNonFiscal = prompter.yesNoConfirmation(PRINT_FISCAL_COPY_RECEIPT_WARN_TITLE,
                    PRINT_FISCAL_COPY_RECEIPT_WARN_MESSAGE,serialNumber);
            return shouldPrintAsNonFiscal;
        }
        try {
            // The Long fiscal number is narrowed to int for the command.
            PrintCopyCommand command = new PrintCopyCommand(fiscalNumber.intValue());
            driver.execute(command);
        } catch (Exception e) {
            LOGGER.error("Fiscal printing is failed. Unexpected exception during print copy command", e);
            // Retries repeat for as long as the user agrees after each failure.
            return retryFiscalPrinting(fiscalNumber, deviceId, deviceFiscalizationDate);
        }
        return false;
    }

    private Boolean retryFiscalPrinting(Long fiscalNumber, String deviceId,
                                         LocalDateTime deviceFiscalizationDate) {
        Boolean retryPrinting = prompter.yesNoConfirmation(PRINT_FISCAL_COPY_RECEIPT_WARN_TITLE,
                PRINT_FISCAL_COPY_RECEIPT_FAILED_MESSAGE);
        if(retryPrinting) {
            return handle(fiscalNumber, deviceId, deviceFiscalizationDate);
        }
        return false;
    }

}
