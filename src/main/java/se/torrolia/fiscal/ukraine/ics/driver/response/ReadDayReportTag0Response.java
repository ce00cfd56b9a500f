package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.time.LocalDate;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BCDByte;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.BCDYear;

/**
 * 57: Read daily tag 0 response.
 */
public class ReadDayReportTag0Response {

    private final List<Byte> bytes;

    /**
     * @param data
     *            List
     */
    public ReadDayReportTag0Response(final List<Byte> data) {
        this.bytes = data;
    }

    /**
     * @return Date, or null if the stored date is invalid
     */
    public LocalDate getEndShiftDay() {
        // The end-of-shift date sits at bytes 6, 7 and 8 as day, month, year; the first six bytes
        // are not read here.
        BCDByte day = new BCDByte(bytes.get(6));
        BCDByte month = new BCDByte(bytes.get(7));
        BCDYear year = new BCDYear(bytes.get(8));

        LocalDate date = null;
        // A value the date cannot hold, such as month 13, makes LocalDate.of throw. It is caught,
        // so null is returned and toString prints null.
        try {
            date = LocalDate.of(year.toInteger(), month.toInteger(), day.toInteger());
        } catch (Exception e) {
            // Invalid date is returned as null
        }
        return date;
    }

    @Override
    public String toString() {
        return "ReadDayReportTag0Response [EndShiftDay=" + getEndShiftDay() + "]";
    }

}
