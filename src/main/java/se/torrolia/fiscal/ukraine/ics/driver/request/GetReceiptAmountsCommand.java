/*
 * Produces a parameterless request with command code 0x2b. A new empty list is created on each
 * call, so requests never share a parameter list.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public final class GetReceiptAmountsCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x2b;

	public GetReceiptAmountsCommand() {
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<Byte>());
	}
}
