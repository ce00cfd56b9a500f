package se.torrolia.fiscal.ukraine.ics.driver.datatype;

/**
 * A byte holding two decimal digits in BCD: the high nibble is the tens, the low nibble the ones,
 * so 0x24 is 24.
 */
public class BCDByte {

    private final byte value;

    public BCDByte(Byte value) {
        this.value = value;
    }

    public Integer toInteger() {
        return (value >> 4 & 0x0F) * 10 + (value & 0x0F);
    }
}
