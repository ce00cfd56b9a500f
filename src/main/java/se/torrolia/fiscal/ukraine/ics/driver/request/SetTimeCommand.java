/*
 * Encodes a LocalTime for printer command 4 as three BCD bytes: hour, minute, then second. Each
 * field is converted through DecimalByte.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.DecimalByte;

/**
 * 4 (F): Set time (in BCD format).
 *
 */
public class SetTimeCommand implements PrinterCommand {

    private static final Byte COMMAND_CODE = (byte) 4;
    private final LocalTime time;

    /**
     * @param localTime
     *            LocalTime
     */
    public SetTimeCommand(final LocalTime localTime) {
        this.time = localTime;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
    }

    private List<Byte> parameters() {
        List<Byte> bytes = new ArrayList<>();
        // The order is hour, minute, second, so 09:05:30 gives the BCD bytes 0x09, 0x05 and 0x30.
        // Nanoseconds are dropped, and every field fits in two decimal digits: hour up to 23,
        // minute and second up to 59.
        bytes.add(convertToBCD(time.getHour()));
        bytes.add(convertToBCD(time.getMinute()));
        bytes.add(convertToBCD(time.getSecond()));
        return bytes;
    }

    private Byte convertToBCD(final int twoDigitsInt) {
        return new DecimalByte(twoDigitsInt).toBCD();
    }

}
