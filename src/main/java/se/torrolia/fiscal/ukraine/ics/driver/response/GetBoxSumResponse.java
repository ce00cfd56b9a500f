/*
 * Reads the drawer sum from the first four data bytes each time amount is called;
 * BytesNumber.toLong reads them as unsigned, so FE FF FF FF gives 4294967294, not -2.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/**
 * 33: the cash in the drawer, four bytes, least significant first.
 */
public final class GetBoxSumResponse {

    private final List<Byte> bytes;

    public GetBoxSumResponse(final List<Byte> data) {
        this.bytes = data;
    }

    public Long amount() {
        return new BytesNumber(bytes.subList(0, 4)).toLong();
    }

    @Override
    public String toString() {
        return "GetBoxSumResponse [amount= " + amount() + "]";
    }
}
