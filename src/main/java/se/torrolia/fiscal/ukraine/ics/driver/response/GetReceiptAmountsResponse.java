/*
 * Parses a receipt-amounts reply eagerly, at construction. Bytes 0 to 23 become six 4-byte
 * tax-group counters, bytes 24 to 63 become ten payment totals, and byte 64 is the registration
 * counter, so the reply must hold at least 65 bytes.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.CountersByTaxGroup;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PaymentByType;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/**
 * Get receipt amounts response container.
 *
 */
public final class GetReceiptAmountsResponse {

    private final CountersByTaxGroup countersByTaxGroup;
    private final PaymentByType paymentByType;
    private final int registrationCounter;

    /**
     * @param data
     *            List
     */
    public GetReceiptAmountsResponse(final List<Byte> data) {
        countersByTaxGroup = new CountersByTaxGroup(groupByFour(data.subList(0, 24)));
        paymentByType = new PaymentByType(groupByFour(data.subList(24, 64)));
        // The Byte is unboxed and widened with its sign, so raw values above 127 come out
        // negative; for example, 0xFF reads as -1.
        registrationCounter = data.get(64);
    }

    /**
     * @return CountersByTaxGroup
     */
    public CountersByTaxGroup getCountersByTaxGroup() {
        return countersByTaxGroup;
    }

    /**
     * @return PaymentByType
     */
    public PaymentByType getPaymentByType() {
        return paymentByType;
    }

    /**
     * @return int
     */
    public int getRegistrationCounter() {
        return registrationCounter;
    }

    /**
     * Works on a copy because clearing a subList removes those elements from the backing list.
     * Each pass decodes and then drops four bytes, so a length not divisible by four makes the
     * final subList throw.
     */
    private List<Integer> groupByFour(final List<Byte> data) {
        List<Byte> referenceCopy = new ArrayList<>();
        referenceCopy.addAll(data);
        List<Integer> result = new ArrayList<>();
        while (!referenceCopy.isEmpty()) {
            result.add(new BytesNumber(referenceCopy.subList(0, 4)).toInteger());
            referenceCopy.subList(0, 4).clear();
        }
        return result;
    }

}
