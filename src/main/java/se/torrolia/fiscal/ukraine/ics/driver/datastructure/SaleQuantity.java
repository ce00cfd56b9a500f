package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

/**
 * An item quantity, sent in thousandths as four bytes, least significant first: 1.5 goes out as
 * 1500.
 */
public final class SaleQuantity {

    private final BigDecimal quantity;

    public SaleQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public List<Byte> bytes() {
        return new LongByte(quantity.movePointRight(3).setScale(0, RoundingMode.HALF_UP).intValue()).asBytes(4);
    }

    @Override
    public String toString() {
        return quantity.stripTrailingZeros().toPlainString();
    }
}
