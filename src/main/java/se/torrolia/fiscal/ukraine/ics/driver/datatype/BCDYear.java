package se.torrolia.fiscal.ukraine.ics.driver.datatype;

/**
 * A year sent as its last two digits in BCD; 0x24 is 2024.
 */
public final class BCDYear extends BCDByte {

    public BCDYear(Byte value) {
        super(value);
    }

    @Override
    public Integer toInteger() {
        return 2000 + super.toInteger();
    }
}
