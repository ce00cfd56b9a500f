package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Iterator for iterating through all the VAT rates. Allows to replace the vat
 * rates during an iteration.
 */
public final class VatIterator implements Iterator<VatRate> {

    private int index = 0;
    private List<VatRate> vats = new ArrayList<VatRate>();

    /**
     * Feeds the iterator with a zero vat rate for each tax group, depending on
     * the number of vat rates.
     * 
     * @param numberOfVats
     *            the number of vat rates.
     */
    public VatIterator(int numberOfVats) {
        // One entry per tax group for numberOfVats, each starting at rate zero.
        List<TaxGroup> taxgroups = TaxGroup.getTaxGroupList(numberOfVats);
        taxgroups.forEach(v -> vats.add(new VatRate(v, BigDecimal.ZERO)));
    }

    @Override
    public boolean hasNext() {
        return index < vats.size();
    }

    @Override
    public VatRate next() {
        return vats.get(index++);
    }

    /**
     * Overwrites the element most recently returned by next(). Calling it before next() sets index
     * -1 and throws.
     */
    public void replace(VatRate vat) {
        vats.set(index - 1, vat);
    }

    public List<VatRate> getVats() {
        return vats;
    }

}
