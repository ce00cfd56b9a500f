/*
 * Builds a request with command code 0x1B that sends a line number, a length byte and then the
 * text bytes of one line.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public class LineDisplayCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x1B;

	private int lineNumber;
	private PrinterString line;

	public LineDisplayCommand(int lineNumber, PrinterString line) {
		this.lineNumber = lineNumber;
		this.line = line;
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		List<Byte> parameters = new ArrayList<>();

		// Only the low eight bits of lineNumber survive the cast, so 256 would be sent as 0.
		parameters.add((byte) this.lineNumber);
		// The length byte comes from length() while the payload comes from bytes(). No limit is
		// applied here, so a length above 255 wraps in the cast.
		parameters.add((byte) this.line.length());
		parameters.addAll(this.line.bytes());

		return new CommandRequest(orderNumber, COMMAND_CODE, parameters);
	}

	@Override
	public String toString() {
		return "LineDisplayCommand [lineNumber=" + lineNumber + ", line=" + line + "]";
	}
}
