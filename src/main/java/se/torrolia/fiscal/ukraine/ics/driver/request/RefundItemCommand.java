/*
 * Builds a request with command code 0x8 whose parameters are the bytes supplied by the given
 * ItemLine.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.ItemLine;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public class RefundItemCommand implements PrinterCommand {

	public static final Byte COMMAND_CODE = 0x8;

	private final ItemLine line;

	public RefundItemCommand(ItemLine line) {
		this.line = line;
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
	}

	private List<Byte> parameters() {
		// The bytes are passed on as returned, so ItemLine alone decides the parameter layout.
		return line.bytes();
	}

	@Override
	public String toString() {
		return "RefundItemCommand [line=" + line + "]";
	}
}
