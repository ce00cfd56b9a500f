package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.Arrays;
import java.util.List;

/**
 * The printer's tax groups; the ordinal is the group's number on the wire.
 */
public enum TaxGroup {
    A, B, C, D, E, F;

    /**
     * The first n groups, from A.
     */
    public static List<TaxGroup> getTaxGroupList(int n) {
        return Arrays.asList(values()).subList(0, n);
    }
}
