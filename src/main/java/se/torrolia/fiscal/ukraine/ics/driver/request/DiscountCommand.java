/*
 * Builds a request with command code 0x23 from a price change and an optional text comment. The
 * parameters are the operation byte, then the value bytes, then a length byte and at most 25
 * comment bytes, but only when a comment exists.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount.PriceChange;

public final class DiscountCommand implements PrinterCommand {

	public static final Byte COMMAND_CODE = 0x23;

	private final PrinterString comment;
	private final PriceChange priceChange;

	public DiscountCommand(PriceChange priceChange, String textComment) {
		this.priceChange = priceChange;
		// A null text leaves comment null, which makes parameters() leave out both the length byte
		// and the text.
		this.comment = textComment == null ? null : new PrinterString(textComment);
	}

	public DiscountCommand(PriceChange priceChange) {
		this(priceChange, null);
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
	}

	private List<Byte> parameters() {
		List<Byte> parameters = new ArrayList<>();
		parameters.add(priceChange.operationByte());
		parameters.addAll(priceChange.valueBytes());

		if (comment != null) {
			// Caps the length at 25. A 30-character comment gives length 25 and only its first 25
			// characters are sent, while a 10-character one is sent whole.
			int length = comment.length() < 26 ? comment.length() : 25;
			parameters.add((byte) length);
			parameters.addAll(comment.substring(0, length).bytes());
		}
		return parameters;
	}

	@Override
	public String toString() {
		return "DiscountCommand [comment=" + comment + ", priceChange=" + priceChange + "]";
	}
}
