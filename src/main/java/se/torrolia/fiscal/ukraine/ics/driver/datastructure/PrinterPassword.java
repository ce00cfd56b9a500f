package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.LongByte;

/**
 * A printer password from 0 to 65535, sent as two bytes, least significant first.
 */
public final class PrinterPassword {

    private final Integer password;

    public PrinterPassword(Integer password) {
        this.password = password;
    }

    public List<Byte> bytes() {
        return new LongByte(password).asBytes(2);
    }
}
