package se.torrolia.fiscal.ukraine.ics.driver.datatype;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a number into bytes, least significant first, as BytesNumber reads them back.
 */
public final class LongByte {

    private final long value;

    public LongByte(int value) {
        this.value = value;
    }

    /**
     * The n lowest bytes of the number; a negative number keeps its two's complement bits.
     */
    public List<Byte> asBytes(int n) {
        List<Byte> bytes = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            bytes.add((byte) (value >> 8 * i));
        }
        return bytes;
    }
}
