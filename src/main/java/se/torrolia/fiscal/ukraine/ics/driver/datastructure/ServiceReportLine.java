/*
 * Encodes one service report text line as a length byte followed by the text bytes, with the text
 * capped at 38 characters.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.ics.driver.request.ServiceReportLineCommand;

/**
 * An object representing a line in the service receipt. The object will be
 * transformed to bytes when the printer needs to care about it.
 *
 */
public final class ServiceReportLine implements CommonServiceReportLine {
    private static final int MAX_LINE_LENGTH = 38;
    private static final Logger log = LogFiscal.getLogger(ServiceReportLineCommand.class);
    private final PrinterString text;
    private final Byte lenght;
    private List<Byte> bytes = new ArrayList<Byte>();

    /**
     * Input longer than 38 is cut to its first 38 characters and a warning is logged, so 45
     * characters give length byte 38 and 38 text bytes. Shorter input is kept whole with its own
     * length.
     */
    public ServiceReportLine(PrinterString input) {
        if (input.length() > MAX_LINE_LENGTH) {
            lenght = (byte) MAX_LINE_LENGTH;
            log.warn("Additional fiscal line in receipt was truncated. Max allowed chars : " + MAX_LINE_LENGTH);
            text = input.substring(0, MAX_LINE_LENGTH);
        } else {
            lenght = (byte) input.length();
            text = input;
        }
    }

    /**
     * Each call appends to the same list held in the field. A second call therefore returns the
     * line's bytes twice in a row, so call it once per line.
     */
    public List<Byte> getBytes() {
        bytes.add(lenght);
        bytes.addAll(getLineText());
        return bytes;
    }

    public List<Byte> getLineText() {
        return text.bytes();
    }
}
