package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.math.BigDecimal;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.VatIterator;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.VatRate;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.BytesNumber;

/**
 * 44: VAT rates. Byte 0 is the number of rates; then two bytes a rate, least significant first,
 * in hundredths of a percent, for the tax groups from A on.
 */
public final class GetVatResponse {

    private final VatIterator vats;

    public GetVatResponse(final List<Byte> data) {
        vats = new VatIterator(data.get(0));
        int index = 1;
        while (vats.hasNext()) {
            VatRate vat = vats.next();
            Integer rate = new BytesNumber(data.subList(index, index + 2)).toInteger();
            vats.replace(new VatRate(vat.taxGroup(), BigDecimal.valueOf(rate, 2)));
            index += 2;
        }
    }

    public List<VatRate> vatRates() {
        return vats.getVats();
    }

    @Override
    public String toString() {
        return "GetVatResponse [vats=" + vatRates() + "]";
    }
}
