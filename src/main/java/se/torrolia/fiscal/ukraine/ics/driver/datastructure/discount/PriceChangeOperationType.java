/*
 * Two flags select both the operation byte sent for a price change and the strategy that encodes
 * its value.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount;

import java.math.BigDecimal;

/**
 * Model of a specific operation logic - strategy encapsulated with configuration.
 * [isPercentage, isApplyToLastItem]
 *
 */
public final class PriceChangeOperationType {

	/**
	 * Rows are indexed by isPercentage and columns by isAppliedToTheLastItem. For example, a
	 * percentage on the last item gives 0, and an amount not on the last item gives 3.
	 */
	private final byte[][] operationBytes = {
			{3, 1},
			{2, 0} };

	private final boolean isPercentage;
	private final boolean isAppliedToTheLastItem;

	public PriceChangeOperationType(boolean isPercentage, boolean isAppliedToTheLastItem) {
		this.isPercentage = isPercentage;
		this.isAppliedToTheLastItem = isAppliedToTheLastItem;
	}

	public boolean isPercentage() {
		return isPercentage;
	}

	public boolean isAppliedToTheLastItem() {
		return isAppliedToTheLastItem;
	}

	public Byte operationByte() {
		return operationBytes[isPercentage() ? 1 : 0][isAppliedToTheLastItem() ? 1 : 0];
	}

	/**
	 * Produce a strategy given price change operation type configuration.
	 */
	public PriceChangeStrategy getStrategy(BigDecimal value) {
		// A new strategy is built on each call. AmountStrategy sends only the unscaled digits and
		// ignores the scale.
		return isPercentage() ? new PercentageStrategy(value) : new AmountStrategy(value);
	}

	@Override
	public String toString() {
		return "PriceChangeOperationType [isPercentage=" + isPercentage + ", isAppliedToTheLastItem="
				+ isAppliedToTheLastItem + "]";
	}

}
