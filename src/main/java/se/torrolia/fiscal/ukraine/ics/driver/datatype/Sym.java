/*
 * Decodes printer bytes with the same windows-1251 code page that PrinterString encodes with, so
 * ASCII bytes such as a serial number read as themselves; ManufacturingDetails trims the result.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datatype;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;

/**
 * Printer bytes shown as the text they stand for.
 */
public final class Sym {

    private final List<Byte> bytes;

    public Sym(List<Byte> bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        byte[] array = new byte[bytes.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = bytes.get(i);
        }
        return new String(array, PrinterString.CHARSET);
    }
}
