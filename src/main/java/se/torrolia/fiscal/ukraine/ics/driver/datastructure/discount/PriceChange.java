/*
 * Discounts and markups expose an operation byte and encoded value bytes.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.discount;

import java.util.List;

public interface PriceChange {

	Byte operationByte();

	List<Byte> valueBytes();
}
