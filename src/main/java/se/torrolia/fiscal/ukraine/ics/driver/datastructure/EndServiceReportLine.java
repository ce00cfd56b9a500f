package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.ArrayList;
import java.util.List;

/**
 * An object representing the last line of the service receipt. The object will
 * be transformed to bytes when the printer needs to care about it.
 *
 */
public final class EndServiceReportLine implements CommonServiceReportLine {
    /**
     * Marker byte 0xff closes the service report and is the only byte this line contributes.
     */
    private static final Byte FINISH_OF_PRINTING = (byte) 0xff;
    private Byte firstByte;
    List<Byte> bytes = new ArrayList<Byte>();

    public EndServiceReportLine() {
        this.firstByte = FINISH_OF_PRINTING;
    }

    public List<Byte> getBytes() {
        bytes.add(firstByte);
        return bytes;
    }

}
