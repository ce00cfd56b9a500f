/*
 * Sends command code 0x2A with a single parameter byte, which each subclass chooses by
 * implementing tag().
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public abstract class ReadDayReportCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x2A;

	public abstract byte tag();

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, Byte.valueOf(tag()));
	}
}
