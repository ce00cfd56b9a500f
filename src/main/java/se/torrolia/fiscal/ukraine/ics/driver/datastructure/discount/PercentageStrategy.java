/*
 * Packs a percentage into one int: the low three bytes hold the unscaled digits and the top byte
 * holds the scale plus two.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

/**
 * Strategy specifying that we're applying a percentage.
 *
 */
public final class PercentageStrategy implements PriceChangeStrategy {

	private final BigDecimal value;

	public PercentageStrategy(BigDecimal value) {
		this.value = value;
	}

	@Override
	public int value() {
		List<Byte> percentageBytes = new ArrayList<>();
		percentageBytes.addAll(new LongByte(value.unscaledValue().intValue()).asBytes(3));
		// The byte appended at index 3 is the most significant one for BytesNumber; for 12.5 the
		// unscaled value is 125 and the scale 1, giving 3.
		percentageBytes.add((byte) (value.scale() + 2));
		return new BytesNumber(percentageBytes).toInteger();
	}

}
