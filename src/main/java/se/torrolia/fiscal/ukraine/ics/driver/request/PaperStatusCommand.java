/*
 * Produces a request with command code 0x30 and an empty parameter list.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public class PaperStatusCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x30;

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<Byte>());
	}
}
