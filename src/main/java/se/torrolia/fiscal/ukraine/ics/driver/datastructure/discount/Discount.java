/*
 * Encodes a discount: the operation type supplies the operation byte and chooses the strategy that
 * turns the value into an int. That int gets its top bit set and is written as four bytes by
 * LongByte.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount;

import java.math.BigDecimal;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

public final class Discount implements PriceChange {

	private final PriceChangeOperationType operation;
	private final BigDecimal value;

	public Discount(PriceChangeOperationType operation, BigDecimal value) {
		this.operation = operation;
		this.value = value;
	}

	@Override
	public Byte operationByte() {
		return operation.operationByte();
	}

	@Override
	public List<Byte> valueBytes() {
		int markedValue = markAsDiscount(operation.getStrategy(value).value());
		return new LongByte(markedValue).asBytes(4);
	}

	/**
	 * Set most significant bit to 1 -> discount
	 */
	private int markAsDiscount(int value) {
		// OR-ing sets only the top bit, so 500 (0x1F4) becomes 0x800001F4.
		return 0x80000000 | value;
	}

	@Override
	public String toString() {
		return "Discount [operation=" + operation + ", value=" + value + "]";
	}

}
