package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.ArrayList;
import java.util.List;

/**
 * An object representing a barcode in a service report. The object will be
 * transformed to bytes when the printer needs to care about it.
 *
 */
public final class NonFiscalBarcode implements CommonServiceReportLine {
    private final PrinterString barcode;
    private List<Byte> bytes = new ArrayList<Byte>();

    public NonFiscalBarcode(PrinterString barcode) {
        this.barcode = barcode;
    }

    /**
     * Marker 0xfe always comes first. A null barcode yields only the marker; otherwise a one-byte
     * length precedes the string bytes.
     */
    public List<Byte> getBytes() {
        bytes.add((byte) 0xfe);
        if (barcode == null) {
            return bytes;
        }
        bytes.add((byte) barcode.length());
        bytes.addAll(barcode.bytes());
        return bytes;
    }

}
