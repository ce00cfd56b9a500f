/*
 * Shows text on the printer's two-line display. The width query always answers 20. A display
 * request always returns OK: a failure is only logged, and a null request does nothing.
 */
package se.torrolia.fiscal.ukraine.ics.api;

import java.util.List;

import org.slf4j.Logger;

import se.torrolia.fiscal.api.LineDisplay;
import se.torrolia.fiscal.api.messages.command.DisplayText;
import se.torrolia.fiscal.api.messages.command.MaxWidthQuery;
import se.torrolia.fiscal.api.messages.response.Response;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.api.messages.response.SingleValueResponse;
import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.PrinterDriverException;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.request.LineDisplayCommand;

public class ICSE810LineDisplay implements LineDisplay {

    private final Logger LOGGER = LogFiscal.getLogger(getClass());

    private static final int DISPLAY_TEXT_MAX_LENGTH = 20;

    private ICSE810TDriver driver;


    public ICSE810LineDisplay(ICSE810TDriver driver) {
        this.driver = driver;
    }

    @Override
    public SingleValueResponse<Integer> handle(MaxWidthQuery maxWidthQuery) {
        return new SingleValueResponse<>(Response.ResponseCode.OK, "", DISPLAY_TEXT_MAX_LENGTH);
    }

    @Override
    public SimpleResponse handle(DisplayText displayText) {
        if (displayText == null) {
            return SimpleResponse.OK;
        }

        try {
            display(displayText.getText());
        } catch (PrinterDriverException e) {
            // For driver failures, the error codes become the log message.
            LOGGER.error(String.valueOf(e.getErrorCodes()), e);
        } catch (Exception e) {
            LOGGER.error("Failed to display text on fiscal line display", e);
        }

        return SimpleResponse.OK;
    }

    /**
     * Writes row 0 and then row 1. With one line, row 1 gets an empty string so that its earlier
     * text is cleared, and lines after the second are ignored. An empty list makes get(0) throw,
     * and handle logs that exception.
     */
    private void display(List<String> lines) {
        driver.execute(new LineDisplayCommand(0, new PrinterString(lines.get(0))));
        if (lines.size() > 1) {
            driver.execute(new LineDisplayCommand(1, new PrinterString(lines.get(1))));
        } else {
            driver.execute(new LineDisplayCommand(1, new PrinterString("")));
        }
    }

}
