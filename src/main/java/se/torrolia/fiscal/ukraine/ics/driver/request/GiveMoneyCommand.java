/*
 * Wraps a sum into a request with command code 0x18, encoding it as a four-byte field through
 * LongByte.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

public final class GiveMoneyCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x18;

	private final Integer sum;

	public GiveMoneyCommand(Integer sum) {
		this.sum = sum;
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
	}

	private List<Byte> parameters() {
		// This is the same fixed four-byte layout AvansInputMoneyCommand uses; only the command
		// code differs.
		return new LongByte(sum).asBytes(4);
	}

	@Override
	public String toString() {
		return "GiveMoneyCommand [sum=" + sum + "]";
	}
}
