package se.torrolia.fiscal.ukraine.ics.driver.datatype;

import java.util.ArrayList;
import java.util.List;

/**
 * A byte array seen as a list of boxed bytes.
 */
public final class PrimitiveBytes {

    private final byte[] bytes;

    public PrimitiveBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public List<Byte> toListOfBytes() {
        List<Byte> list = new ArrayList<>();
        for (byte b : bytes) {
            list.add(b);
        }
        return list;
    }
}
