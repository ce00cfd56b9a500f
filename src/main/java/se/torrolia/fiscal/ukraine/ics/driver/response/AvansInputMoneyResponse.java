/*
 * Wraps the reply to command 30 and decodes the entire byte list as one BytesNumber integer, the
 * receipt package number. Decoding happens on every getter and toString call, not at construction.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/**
 * 30 (F) Input money operation.
 *
 */
public final class AvansInputMoneyResponse {

    private final List<Byte> bytes;

    /**
     * @param data
     *            List
     */
    public AvansInputMoneyResponse(final List<Byte> data) {
        this.bytes = data;
    }

    /**
     * @return Integer
     */
    public Integer getNrOfReceiptPackageInCPEF() {
        return new BytesNumber(bytes).toInteger();
    }

    @Override
    public String toString() {
        return "AvansInputMoneyResponse [NrOfReceiptPackageInCPEF= " + getNrOfReceiptPackageInCPEF() + "]";
    }
}
