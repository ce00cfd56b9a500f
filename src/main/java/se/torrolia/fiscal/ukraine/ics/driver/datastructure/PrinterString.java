package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.nio.charset.Charset;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.PrimitiveBytes;

/**
 * Text for the printer, one byte a character in the Cyrillic code page windows-1251, so length()
 * is also the number of bytes sent. Characters the code page lacks go out as '?'.
 */
public final class PrinterString {

    public static final Charset CHARSET = Charset.forName("windows-1251");

    private final String text;

    public PrinterString(String text) {
        this.text = text;
    }

    public int length() {
        return text.length();
    }

    public List<Byte> bytes() {
        return new PrimitiveBytes(text.getBytes(CHARSET)).toListOfBytes();
    }

    public PrinterString substring(int beginIndex, int endIndex) {
        return new PrinterString(text.substring(beginIndex, endIndex));
    }

    @Override
    public String toString() {
        return text;
    }
}
