package se.torrolia.fiscal.library.util.converter;

import java.nio.charset.Charset;

/** Stand-in for the host POS fiscal framework: bytes written as hex for logs. */
public class ConvertHexHelper {

    /** Kept as given; single bytes need no charset. */
    private final Charset charset;

    public ConvertHexHelper(Charset charset) {
        this.charset = charset;
    }

    /** E.g. "0x1F". */
    public String byteToHexString(Byte aByte) {
        return String.format("0x%02X", aByte & 0xFF);
    }
}
