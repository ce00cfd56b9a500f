/*
 * Produces a request with command code 0x2C and no parameters, building a new empty list on each
 * call.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public class GetVatCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x2C;

	public GetVatCommand() {
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<Byte>());
	}
}
