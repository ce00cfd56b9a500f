/*
 * Builds a request with command code 0x1D that carries an optional duration. Without a duration
 * the parameter list is empty.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public final class OpenBoxCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x1D;

	private final Integer duration;

	public OpenBoxCommand(Integer duration) {
		// Clamps the duration to 0..510 so that halving it in parameters() fits one unsigned byte.
		// For example, 700 becomes 510 and -5 becomes 0, while null is kept to mean no parameter.
		this.duration = duration == null ? null : (duration > 510 ? 510 : (duration < 0 ? 0 : duration));
	}

	public OpenBoxCommand() {
		this(null);
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
	}

	private List<Byte> parameters() {
		List<Byte> bytes = new ArrayList<>();
		if (duration != null) {
			// Sends half the duration. 301 gives 150, and 510 gives 255, which Java stores as the
			// signed byte -1 with bits 0xFF.
			bytes.add((byte) (duration / 2));
		}
		return bytes;
	}

	@Override
	public String toString() {
		return "OpenBoxCommand [duration=" + duration + "]";
	}
}
