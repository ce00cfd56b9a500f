package se.torrolia.fiscal.ukraine.ics.driver.request;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPassword;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

/**
 * 13: Print the Z-report and close the work shift. The reports password is the whole payload.
 */
public final class PrintZReportCommand implements PrinterCommand {

    private static final Byte COMMAND_CODE = (byte) 13;

    private final PrinterPassword printerPassword;

    public PrintZReportCommand(final PrinterPassword printerPassword) {
        this.printerPassword = printerPassword;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        return new CommandRequest(orderNumber, COMMAND_CODE, printerPassword.bytes());
    }
}
