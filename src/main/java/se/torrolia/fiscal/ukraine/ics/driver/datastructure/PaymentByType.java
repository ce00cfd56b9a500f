package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.List;

/**
 * The receipt's sums by payment type, at the index of the type's code (0 to 9).
 */
public final class PaymentByType {

    private final List<Integer> payments;

    public PaymentByType(List<Integer> payments) {
        this.payments = payments;
    }

    public List<Integer> getPayments() {
        return payments;
    }
}
