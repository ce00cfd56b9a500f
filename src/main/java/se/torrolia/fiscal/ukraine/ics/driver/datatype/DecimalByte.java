package se.torrolia.fiscal.ukraine.ics.driver.datatype;

/**
 * A number from 0 to 99 that goes out as one BCD byte; 24 becomes 0x24.
 */
public final class DecimalByte {

    private final int value;

    public DecimalByte(int value) {
        this.value = value;
    }

    public Byte toBCD() {
        return (byte) (value / 10 << 4 | value % 10);
    }
}
