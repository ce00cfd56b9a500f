/*
 * Builds the request for command code 0x31. Its parameters are the bytes of a barcode, which the
 * constructor checks to be exactly 13 bytes long.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.Sym;

public final class ArtBarCodeCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x31;

	private final PrinterString barcode;

	public ArtBarCodeCommand(PrinterString barcode) {
		// A null barcode fails here on bytes() before the check. A 12- or 14-byte value throws, so
		// getRequest only ever sends 13 barcode bytes.
		if (barcode.bytes().size() != 13) {
			throw new IllegalArgumentException(
						new Sym(barcode.bytes()) + " is an illegal barcode. It must be exactly 13 characters");
		}

		this.barcode = barcode;
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
	}

	private List<Byte> parameters() {
		return barcode.bytes();
	}
}
