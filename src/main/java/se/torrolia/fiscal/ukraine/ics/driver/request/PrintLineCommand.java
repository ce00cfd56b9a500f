/*
 * Builds a request with command code 0xB that prints one text line. The request holds a length
 * byte, whose top bit marks a refund, followed by the text bytes. Text longer than 34 characters
 * is cut to 34 and a warning is logged.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public final class PrintLineCommand implements PrinterCommand {

	private static final int MAX_LINE_LENGTH = 34;

	public static final Byte COMMAND_CODE = 0xB;

	private static final Logger log = LogFiscal.getLogger(PrintLineCommand.class);

	/**
	 * Not final, because getTextLength() replaces it with its truncated prefix. Later requests and
	 * toString() therefore see the shortened text, and no warning is logged again.
	 */
	private PrinterString text;
	private boolean isRefund = false;

	public PrintLineCommand(PrinterString text, boolean isRefund) {
		this.text = text;
		this.isRefund = isRefund;
	}

	public PrintLineCommand(PrinterString text) {
		this(text, false);
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
	}

	private List<Byte> parameters() {
		List<Byte> bytes = new ArrayList<>();
		// Must run before text.bytes() is read, because working out the length is what truncates
		// text. Reversing the order would send the full untruncated bytes under a capped length.
		bytes.add(getTextLength());
		bytes.addAll(text.bytes());
		return bytes;
	}

	private byte getTextLength() {
		int length = text.length();

		if (length > MAX_LINE_LENGTH) {
			log.warn("Additional fiscal line in receipt was truncated. Max allowed chars : " + MAX_LINE_LENGTH);
			text = text.substring(0, MAX_LINE_LENGTH);
			length = text.length();
		}

		// With at most 34 the length fits in the low seven bits, which leaves bit 7 free as the
		// refund flag. A refund line of 34 characters gives 34 | 0x80 = 0xA2.
		return (byte) (length | (isRefund ? 0x80 : 0x00));
	}

	@Override
	public String toString() {
		return "PrintLineCommand [text=" + text + ", isRefund=" + isRefund + "]";
	}
}
