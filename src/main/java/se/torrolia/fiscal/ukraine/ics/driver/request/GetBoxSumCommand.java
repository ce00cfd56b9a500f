/*
 * Produces a request with command code 0x21 and an empty parameter list. The instance holds no
 * state, so one object can serve any number of requests.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public final class GetBoxSumCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x21;

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<Byte>());
	}

	@Override
	public String toString() {
		return "GetBoxSumCommand []";
	}

}
