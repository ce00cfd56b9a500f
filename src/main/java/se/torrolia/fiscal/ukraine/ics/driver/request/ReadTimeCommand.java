/*
 * Produces a request with command code 0x3 and an empty parameter list. toString reports no fields
 * because the class holds none.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public class ReadTimeCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x3;

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<Byte>());
	}

	@Override
	public String toString() {
		return "ReadTimeCommand []";
	}
}
