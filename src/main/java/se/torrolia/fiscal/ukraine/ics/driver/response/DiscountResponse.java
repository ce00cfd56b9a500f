/*
 * Holds the reply to the discount and surcharge commands as raw bytes and decodes two fields on
 * demand: bytes 0 to 3 as the price change amount and bytes 4 to 7 as the receipt total.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/**
 * Set discount and Set surcharge command response container.
 *
 */
public class DiscountResponse {

    private final List<Byte> bytes;

    /**
     * @param data
     *            List
     */
    public DiscountResponse(final List<Byte> data) {
        this.bytes = data;
    }

    /**
     * @return Long
     */
    public Long priceChangeAmount() {
        // A reply shorter than eight bytes makes subList throw IndexOutOfBoundsException here or
        // in receiptTotalSum, and toString throws in the same way.
        return new BytesNumber(bytes.subList(0, 4)).toLong();
    }

    /**
     * @return Long
     */
    public Long receiptTotalSum() {
        return new BytesNumber(bytes.subList(4, 8)).toLong();
    }

    @Override
    public String toString() {
        return "DiscountResponse [price change amount= " + priceChangeAmount() + ", " + "receipt total sum= "
                + receiptTotalSum() + "]";
    }
}
