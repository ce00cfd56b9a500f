/*
 * Produces a request with command code 0x0 and an empty parameter list, built anew on each call.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public class ReadStatusCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x0;

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<Byte>());
	}

	@Override
	public String toString() {
		return "ReadStatusCommand []";
	}
}
