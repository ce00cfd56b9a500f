/*
 * Decodes the reply to command 9, three BCD bytes for day, month and year, into a LocalDate. The
 * decoding runs again each time date() or toString is called.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.time.LocalDate;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BCDByte;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.BCDYear;

/**
 * 09: Read date and year (in BCD format) response container.
 */
public class ReadDateResponse {

    private final List<Byte> bytes;

    /**
     * @param data
     *            List
     */
    public ReadDateResponse(final List<Byte> data) {
        this.bytes = data;
    }

    /**
     * @return LocalDate
     */
    public LocalDate date() {
        BCDByte day = new BCDByte(bytes.get(0));
        BCDByte month = new BCDByte(bytes.get(1));
        BCDYear year = new BCDYear(bytes.get(2));
        // LocalDate.of throws DateTimeException when the decoded values form no real date, such as
        // month 13 or 31 February. Nothing here catches it.
        return LocalDate.of(year.toInteger(), month.toInteger(), day.toInteger());
    }

    @Override
    public String toString() {
        return "ReadDateResponse [Date= " + date() + "]";
    }
}
