package se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount;

import java.math.BigDecimal;

/**
 * Strategy specifying that we're applying a fixed amount.
 *
 */
public final class AmountStrategy implements PriceChangeStrategy {

	private final BigDecimal value;

	public AmountStrategy(BigDecimal value) {
		this.value = value;
	}

	@Override
	public int value() {
		// Drops the scale, so 12.50 gives 1250 but 12.5 gives 125.
		return value.unscaledValue().intValue();
	}

}
