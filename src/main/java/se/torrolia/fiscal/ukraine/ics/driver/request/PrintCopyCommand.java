/*
 * Builds a request with command code 0x1E that carries either no parameters or a four-byte number
 * encoded through LongByte.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

public final class PrintCopyCommand implements PrinterCommand {

	private static final Byte COMMAND_CODE = 0x1E;

	private final Integer nrOfReceiptPackageOrReportInCPEF;

	public PrintCopyCommand(Integer nrOfReceiptPackageOrReportInCPEF) {
		this.nrOfReceiptPackageOrReportInCPEF = nrOfReceiptPackageOrReportInCPEF;
	}

	public PrintCopyCommand() {
		this(null);
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
	}

	private List<Byte> parameters() {
		// A null number, as set by the no-argument constructor, sends an empty parameter list
		// rather than a zero field.
		return nrOfReceiptPackageOrReportInCPEF == null ? new ArrayList<Byte>()
					: new LongByte(nrOfReceiptPackageOrReportInCPEF).asBytes(4);
	}
}
