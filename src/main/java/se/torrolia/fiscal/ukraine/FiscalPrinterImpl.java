/*
 * Drives a fiscal printer through one driver by sending status, order and service-report commands
 * in sequence. Before a receipt, one status snapshot decides whether an open order is rolled back
 * and whether service-report mode is closed. A second status read then decides whether the cutter
 * mode is switched. Resetting sends the rollback and the service-report end without checking
 * status. The day-end check combines the printer's work-shift flag with the shift end date taken
 * from the day report.
 */
package se.torrolia.fiscal.ukraine;

import java.time.LocalDate;

import org.slf4j.Logger;

import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.EndServiceReportLine;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadDayReportTag0Command;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ResetOrderCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ServiceReportLineCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SwitchCutterModeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadDayReportTag0Response;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadStatusResponse;

public class FiscalPrinterImpl implements FiscalPrinter {

    private final Logger LOGGER = LogFiscal.getLogger(getClass());

    private final ICSE810TDriver driver;

    public FiscalPrinterImpl(ICSE810TDriver driver) {
        this.driver = driver;
    }

    @Override
    public void initReceiptPrinting() {
        ReadStatusResponse status = driver.execute(new ReadStatusCommand());

        // The open order is rolled back, so the new receipt does not continue an unfinished one.
        if (status.status().receiptStatus().isOpen()) {
            driver.execute(new ResetOrderCommand());
            LOGGER.warn("There was a receipt in progress in the printer. Rollback it.");
        }
        // This check uses the same snapshot read above, taken before the rollback, and ends the
        // mode by sending an end line.
        if (status.status().printerConfig().isPrintServiceReportReceiptMode()) {
            driver.execute(new ServiceReportLineCommand(new EndServiceReportLine()));
        }

        // isCuttingForbidden issues its own status read, so the cutter config is checked after the
        // rollback and the service-report end.
        initCutting();
    }

    @Override
    public void resetReceipt() {
        // The caller's open-document path runs this when initReceiptPrinting throws.
        driver.execute(new ResetOrderCommand());
        driver.execute(new ServiceReportLineCommand(new EndServiceReportLine()));
    }


    @Override
    public boolean isFiscalDayEnded() {
        final ReadStatusResponse status = driver.execute(new ReadStatusCommand());
        final ReadDayReportTag0Response response = driver.execute(new ReadDayReportTag0Command());

        LocalDate endShiftDay = response.getEndShiftDay();
        // Without an end date the day never counts as ended. Otherwise the shift must be started
        // and today must not be before the end date D: today equal to D or later gives true, and
        // the day before D gives false.
        return endShiftDay == null
                ? false
                : status.status().printerStatus().isWorkShiftStarted() && !LocalDate.now().isBefore(endShiftDay);
    }

    /**
     * Switches the cutter mode when paper cutting is forbidden in the printer configuration.
     */
    private void initCutting() {
        if (isCuttingForbidden()) {
            driver.execute(new SwitchCutterModeCommand());
        }
    }

    /**
     * Checks whether paper cutting is forbidden in the printer configuration.
     */
    private boolean isCuttingForbidden() {
        final ReadStatusResponse response = driver.execute(new ReadStatusCommand());
        return response.status().printerConfig().isPaperCuttingForbidden();
    }

}
