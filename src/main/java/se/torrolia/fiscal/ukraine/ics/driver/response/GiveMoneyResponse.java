/*
 * Wraps the reply to command 31 and decodes the whole byte list as one BytesNumber integer, the
 * receipt package number. It is recomputed on each getter and toString call.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/**
 * 31 (F) Output money operation.
 *
 */
public final class GiveMoneyResponse {

    private final List<Byte> bytes;

    /**
     * @param data
     *            List
     */
    public GiveMoneyResponse(final List<Byte> data) {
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
        return "GiveMoneyResponse [NrOfReceiptPackageInCPEF= " + getNrOfReceiptPackageInCPEF() + "]";
    }
}
