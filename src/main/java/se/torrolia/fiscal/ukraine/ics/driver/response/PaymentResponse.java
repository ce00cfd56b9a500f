package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/**
 * Response for 53 (R) Payment operation.
 */
public class PaymentResponse {

    private static final long INTEGER_NEGATIVE_SIGN_BIT_MASK = 0x80000000L;
    private static final int MAX_POSITIVE_INTEGER_MASK = 0x7FFFFFFF;

    private final List<Byte> bytes;

    /**
     * @param data
     *            List
     */
    public PaymentResponse(final List<Byte> data) {
        this.bytes = data;
    }

    /**
     * @return Long
     */
    public Long amount() {
        // The top bit of the four-byte value is a flag, not part of the amount. The mask keeps the
        // low 31 bits, so 0x80000064 gives 100.
        return new BytesNumber(bytes.subList(0, 4)).toLong() & MAX_POSITIVE_INTEGER_MASK;
    }

    /**
     * @return boolean
     */
    public boolean isRest() {
        // A clear top bit means rest; isRenting is always the opposite.
        return (new BytesNumber(bytes.subList(0, 4)).toLong() & INTEGER_NEGATIVE_SIGN_BIT_MASK) == 0;
    }

    /**
     * @return boolean
     */
    public boolean isRenting() {
        return !isRest();
    }

    /**
     * Present only when the response carries eight bytes.
     *
     * @return Long
     */
    public Long receiptNumber() {
        if (bytes.size() == 8) {
            return new BytesNumber(bytes.subList(4, 8)).toLong();
        }
        return null;
    }

}
