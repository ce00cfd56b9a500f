package se.torrolia.fiscal.ukraine.ics.driver.response.readstatus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BCDByte;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.BCDYear;

/**
 * The fiscal part of the status reply: bytes 0 to 4 are the registration date and time as BCD day,
 * month, two-digit year, hour and minute. A printer that is not fiscalized sends them as zeros.
 */
public final class FiscalConfiguration {

    private final List<Byte> bytes;

    public FiscalConfiguration(List<Byte> bytes) {
        this.bytes = bytes;
    }

    public Optional<LocalDateTime> registeredDate() {
        if (bytes.size() < 5 || bytes.get(0) == 0) {
            return Optional.empty();
        }
        return Optional.of(LocalDateTime.of(new BCDYear(bytes.get(2)).toInteger(), new BCDByte(bytes.get(1)).toInteger(),
                new BCDByte(bytes.get(0)).toInteger(), new BCDByte(bytes.get(3)).toInteger(),
                new BCDByte(bytes.get(4)).toInteger()));
    }

    @Override
    public String toString() {
        return "FiscalConfiguration [registeredDate=" + registeredDate() + "]";
    }
}
