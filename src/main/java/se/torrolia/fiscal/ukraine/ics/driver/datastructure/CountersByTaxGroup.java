/*
 * Holds per-tax-group document counts in one list and reads them by fixed position, with tax
 * groups A through F mapped to indices 0 through 5.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.List;

/**
 * Number of documents with specific Tax Group.
 *
 */
public final class CountersByTaxGroup {

    private final List<Integer> counters;

    /**
     * The list is stored as given, with no size check. Each accessor needs its index to exist, so
     * with a four-element list counterVatE and counterVatF throw IndexOutOfBoundsException.
     */
    public CountersByTaxGroup(List<Integer> counters) {
        this.counters = counters;
    }

    public List<Integer> getCounters() {
        return counters;
    }

    public Integer counterVatA() {
        return counters.get(0);
    }

    public Integer counterVatB() {
        return counters.get(1);
    }

    public Integer counterVatC() {
        return counters.get(2);
    }

    public Integer counterVatD() {
        return counters.get(3);
    }

    public Integer counterVatE() {
        return counters.get(4);
    }

    public Integer counterVatF() {
        return counters.get(5);
    }

}
