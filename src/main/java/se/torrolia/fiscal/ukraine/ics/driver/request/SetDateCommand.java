/*
 * Encodes a LocalDate for printer command 2 as three BCD bytes: day, month, then a two-digit year.
 * Each field is converted through DecimalByte.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.DecimalByte;

/**
 * 2 (F): Set date and year (in BCD format).
 *
 */
public class SetDateCommand implements PrinterCommand {

    private static final Byte COMMAND_CODE = (byte) 2;
    private final LocalDate date;

    /**
     * @param localDate
     *            LocalDate
     */
    public SetDateCommand(final LocalDate localDate) {
        this.date = localDate;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
    }

    private List<Byte> parameters() {
        List<Byte> bytes = new ArrayList<>();
        bytes.add(convertToBCD(date.getDayOfMonth()));
        bytes.add(convertToBCD(date.getMonthValue()));
        // Only the last two digits of the year are sent. For example, 2024 % 100 gives 24, which
        // becomes the BCD byte 0x24. Day and month already fit in two decimal digits.
        bytes.add(convertToBCD(date.getYear() % 100));
        return bytes;
    }

    private Byte convertToBCD(final int twoDigitsInt) {
        return new DecimalByte(twoDigitsInt).toBCD();
    }
}
