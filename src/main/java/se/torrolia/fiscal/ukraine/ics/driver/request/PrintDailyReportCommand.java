/*
 * Builds a request with command code 0x9 whose parameters are exactly the bytes returned by the
 * given PrinterPassword.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPassword;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public final class PrintDailyReportCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x9;

	private final PrinterPassword printerPassword;

	public PrintDailyReportCommand(PrinterPassword printerPassword) {
		this.printerPassword = printerPassword;
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, printerPassword.bytes());
	}
}
