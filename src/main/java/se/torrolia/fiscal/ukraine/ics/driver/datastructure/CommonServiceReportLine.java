package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.List;

/**
 * An interface for all type of lines in the service report. All objects need to
 * be trasformed to bytes to be able to be send to the printer.
 *
 */
public interface CommonServiceReportLine {
    /**
     * Return all bytes necessary to print the line.
     * 
     * @return which byte to send to the printer.
     */
    List<Byte> getBytes();
}
