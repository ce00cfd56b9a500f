/*
 * Wraps a sum into a request with command code 0x10, sending it as a fixed four-byte field
 * produced by LongByte.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

public final class AvansInputMoneyCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x10;

	private final Integer sum;

	public AvansInputMoneyCommand(Integer sum) {
		this.sum = sum;
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
	}

	private List<Byte> parameters() {
		// The field is 4 bytes wide whatever the size of the sum, so the parameter block always
		// has the same length.
		return new LongByte(sum).asBytes(4);
	}

	@Override
	public String toString() {
		return "AvansInputMoneyCommand [sum=" + sum + "]";
	}
}
