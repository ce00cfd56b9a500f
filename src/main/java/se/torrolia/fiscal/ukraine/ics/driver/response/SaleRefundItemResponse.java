package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/**
 * 18 and 8: Sale and refund item. Bytes 0 to 3 hold the item's sum and bytes 4 to 7 the receipt
 * total after it.
 */
public final class SaleRefundItemResponse {

    private final List<Byte> bytes;

    public SaleRefundItemResponse(final List<Byte> data) {
        this.bytes = data;
    }

    @Override
    public String toString() {
        return "SaleRefundItemResponse [item sum= " + new BytesNumber(bytes.subList(0, 4)).toLong()
                + ", receipt total sum= " + new BytesNumber(bytes.subList(4, 8)).toLong() + "]";
    }
}
