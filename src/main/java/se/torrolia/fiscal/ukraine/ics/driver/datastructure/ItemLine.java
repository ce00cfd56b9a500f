package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

/**
 * One sale or refund line. Layout: quantity (4 bytes, thousandths), unit price (4 bytes), tax
 * group (1 byte, 0 for A to 5 for F), item id (6 bytes), description length (1 byte) and the
 * description; numbers least significant byte first.
 */
public final class ItemLine {

    private final SaleQuantity quantity;
    private final Integer unitPrice;
    private final SaleItem item;

    public ItemLine(SaleQuantity quantity, Integer unitPrice, SaleItem item) {
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.item = item;
    }

    public List<Byte> bytes() {
        List<Byte> bytes = new ArrayList<>(quantity.bytes());
        bytes.addAll(new LongByte(unitPrice).asBytes(4));
        bytes.add((byte) item.getTaxGroup().ordinal());
        byte[] id = item.getItemId().toByteArray();
        // toByteArray is most significant first; the six lowest bytes go out reversed.
        for (int i = 0; i < 6; i++) {
            bytes.add(i < id.length ? id[id.length - 1 - i] : 0);
        }
        bytes.add((byte) item.getDescription().length());
        bytes.addAll(item.getDescription().bytes());
        return bytes;
    }

    @Override
    public String toString() {
        return "ItemLine [quantity=" + quantity + ", unitPrice=" + unitPrice + ", item=" + item + "]";
    }
}
