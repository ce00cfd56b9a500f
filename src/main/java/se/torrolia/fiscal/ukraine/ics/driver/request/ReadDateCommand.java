/*
 * Produces a request with command code 0x1 and no parameters. The object holds no state.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public class ReadDateCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x1;

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<Byte>());
	}

	@Override
	public String toString() {
		return "ReadDateCommand []";
	}
}
