/*
 * Holds the three article values that ItemLine.bytes puts on the wire; the class only stores and
 * returns them, and toString is for logs.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.math.BigInteger;

/**
 * The article of an item line: its description, item id and tax group.
 */
public final class SaleItem {

    private final PrinterString description;
    /**
     * ItemLine sends the six lowest bytes of this id, least significant first, and pads shorter
     * ids with zeros.
     */
    private final BigInteger itemId;
    private final TaxGroup taxGroup;

    public SaleItem(PrinterString description, BigInteger itemId, TaxGroup taxGroup) {
        this.description = description;
        this.itemId = itemId;
        this.taxGroup = taxGroup;
    }

    public PrinterString getDescription() {
        return description;
    }

    public BigInteger getItemId() {
        return itemId;
    }

    public TaxGroup getTaxGroup() {
        return taxGroup;
    }

    @Override
    public String toString() {
        return "SaleItem [description=" + description + ", itemId=" + itemId + ", taxGroup=" + taxGroup + "]";
    }
}
