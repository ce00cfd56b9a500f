package se.torrolia.fiscal.ukraine.ics.api.handle;

import java.time.LocalDate;
import java.time.LocalTime;

import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.EndServiceReportLine;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPassword;
import se.torrolia.fiscal.ukraine.ics.driver.request.PeriodicReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintCopyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintDailyReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintZReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ResetOrderCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ServiceReportLineCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetTimeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SwitchCutterModeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadStatusResponse;

/**
 * Prints the various fiscal types of reports.
 */
public class FiscalReportService {

    /**
     * Reports' password
     */
    private PrinterPassword reportsPassword;

    private ICSE810TDriver driver;

    public FiscalReportService(final ICSE810TDriver driver,
                               final Integer password) {
        this.driver = driver;
        this.reportsPassword = new PrinterPassword(password);
    }

    /**
     * Prints the Z-report.
     */
    public void printZReport() {
        // Each report first resets an open receipt and ends service-report mode.
        checkReceiptOpen();
        this.driver.execute(new PrintZReportCommand(this.reportsPassword));
        // After a Z-report the printer clock is set to the host's local time. Only the time is
        // sent, not the date.
        syncronizeDateTime();
    }

    /**
     * Prints the X-report.
     */
    public void printXReport() {
        checkReceiptOpen();
        this.driver.execute(new PrintDailyReportCommand(this.reportsPassword));

    }

    /**
     * Prints the Periodic report for a given period.
     *
     * @param firstDate
     *            - starting date of the time period for this report
     * @param lastDate
     *            - ending date of the time period for this report
     */
    public void printPeriodicReport(final LocalDate firstDate,
                                    final LocalDate lastDate) {
        checkReceiptOpen();
        this.driver.execute(new PeriodicReportCommand(this.reportsPassword, firstDate, lastDate));

    }

    /**
     * Prints the Control tape report for a range of number packets.
     *
     * @param firstNumber
     *            - starting package number
     * @param lastNumber
     *            - ending package number
     */
    public void printControlTapeReport(final Double firstNumber,
                                       final Double lastNumber) {
        // Fractions are truncated, so 3.9 becomes package 3.
        Integer firstIntNumber = firstNumber.intValue();
        Integer lastIntNumber = lastNumber.intValue();
        // This is sent only when cutting is not forbidden. The same command is sent again, under
        // the same condition, before the last copy, so the cutter mode ends as it was.
        boolean isCutterSwitched = !isCuttingForbidden();
        if (isCutterSwitched) {
            this.driver.execute(new SwitchCutterModeCommand());
        }
        Integer i = firstIntNumber;
        // Packages first through last minus one are printed here. The last one is printed
        // separately after the cutter command. When first equals last, only that one package is
        // printed.
        while (i < lastIntNumber) {
            this.driver.execute(new PrintCopyCommand(i++));
        }
        if (isCutterSwitched) {
            this.driver.execute(new SwitchCutterModeCommand());
        }
        this.driver.execute(new PrintCopyCommand(lastIntNumber));
    }

    private void syncronizeDateTime() {
        LocalTime time = LocalTime.now();
        this.driver.execute(new SetTimeCommand(time));
    }

    /**
     * Checks whether the printer is fiscalized or not.
     *
     * @return the corresponding boolean value
     */
    public boolean isPrinterFiscalized() {
        ReadStatusCommand command = new ReadStatusCommand();
        ReadStatusResponse response = this.driver.execute(command);
        return response.status()
                .printerConfig()
                .isFiscalized();
    }

    private void checkReceiptOpen() {
        // Reset an open receipt and end service report mode if active
        try {
            // The status is read once, and both checks below use that same reading.
            ReadStatusResponse status = this.driver.execute(new ReadStatusCommand());
            if (status.status()
                    .receiptStatus()
                    .isOpen()) {
                this.driver.execute(new ResetOrderCommand());
            }
            if (status.status()
                    .printerConfig()
                    .isPrintServiceReportReceiptMode()) {
                this.driver.execute(new ServiceReportLineCommand(new EndServiceReportLine()));
            }
        } catch (Exception e) {
            // Failures here are ignored
        }
    }

    private boolean isCuttingForbidden() {
        // The status is read from the printer again on every call.
        ReadStatusResponse response = this.driver.execute(new ReadStatusCommand());
        return response.status()
                .printerConfig()
                .isPaperCuttingForbidden();
    }
}
