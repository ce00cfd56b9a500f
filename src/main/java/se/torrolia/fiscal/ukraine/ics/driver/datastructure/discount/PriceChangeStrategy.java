package se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount;

/**
 * Specifies what kind of calculation will be applied for a given price change.
 * 
 */
public interface PriceChangeStrategy {

	/**
	 * Discount and Markup overwrite the top bit of this value.
	 */
	int value();

}
