/*
 * Encodes a markup like a discount, but the int from the chosen strategy has its top bit cleared
 * before LongByte writes it as four bytes. The operation byte comes straight from the operation
 * type.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount;

import java.math.BigDecimal;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

public final class Markup implements PriceChange {

	private final PriceChangeOperationType operation;
	private final BigDecimal value;

	public Markup(PriceChangeOperationType operation, BigDecimal value) {
		this.operation = operation;
		this.value = value;
	}

	@Override
	public Byte operationByte() {
		return operation.operationByte();
	}

	@Override
	public List<Byte> valueBytes() {
		int markedValue = markAsMarkup(operation.getStrategy(value).value());
		return new LongByte(markedValue).asBytes(4);
	}

	/**
	 * Set most significant bit to 0 -> markup
	 */
	private int markAsMarkup(int value) {
		// AND-ing clears only the top bit, so 0x800001F4 becomes 0x000001F4.
		return 0x7FFFFFFF & value;
	}

	@Override
	public String toString() {
		return "Markup [operation=" + operation + ", value=" + value + "]";
	}

}
