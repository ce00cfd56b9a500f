/*
 * Builds the periodic report request: the two-byte password, then six BCD bytes, three for each
 * date, wrapped with the order number and code 17 in a CommandRequest.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPassword;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.DecimalByte;

/**
 * 17: Periodic report. Layout: the reports password (2 bytes), then the first and the last date,
 * each as BCD day, month and two-digit year.
 */
public final class PeriodicReportCommand implements PrinterCommand {

    private static final Byte COMMAND_CODE = (byte) 17;

    private final PrinterPassword printerPassword;
    private final LocalDate firstDate;
    private final LocalDate lastDate;

    public PeriodicReportCommand(final PrinterPassword printerPassword, final LocalDate firstDate,
            final LocalDate lastDate) {
        this.printerPassword = printerPassword;
        this.firstDate = firstDate;
        this.lastDate = lastDate;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        List<Byte> bytes = new ArrayList<>(printerPassword.bytes());
        // Putting the first date before the last fixes their order on the wire; 5 March 2024 goes
        // out as 0x05, 0x03, 0x24.
        for (LocalDate date : new LocalDate[] {firstDate, lastDate}) {
            bytes.add(new DecimalByte(date.getDayOfMonth()).toBCD());
            bytes.add(new DecimalByte(date.getMonthValue()).toBCD());
            // Only the last two digits of the year go out, and BCDYear reads them back as 2000
            // plus; DecimalByte encodes only 0 to 99.
            bytes.add(new DecimalByte(date.getYear() % 100).toBCD());
        }
        return new CommandRequest(orderNumber, COMMAND_CODE, bytes);
    }

    @Override
    public String toString() {
        return "PeriodicReportCommand [firstDate=" + firstDate + ", lastDate=" + lastDate + "]";
    }
}
