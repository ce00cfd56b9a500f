/*
 * Drives the cashier dialogs for fiscal reports and passes the chosen report to a report service.
 * The menu path builds a map from translated report names to report types, offers the names as a
 * choice list, and dispatches on the picked type. Periodic and control tape reports each gather
 * two inputs, and the control tape path first asks the service whether the printer is fiscalized.
 * The Z-report and new-day paths ask a yes/no question first, while the X-report path prints at
 * once. Dialog titles and messages are passed as translation keys, and some warnings take text
 * that is already translated.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

import se.torrolia.fiscal.api.messages.response.Response;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.library.localization.Translator;
import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.ics.PrompterDecorator;

/**
 * Handles the various fiscal report instance.
 */
public class FiscalReportHandler {

    /**
     * Turns report-name keys and error keys into cashier-language text.
     */
    private Translator translator;

    private PrompterDecorator prompter;

    private FiscalReportService fiscalReportService;

    private Logger logger = LogFiscal.getLogger(getClass());

    public FiscalReportHandler(final Translator translator,
                               final PrompterDecorator prompter,
                               final FiscalReportService fiscalReportService) {
        this.translator = translator;
        this.prompter = prompter;
        this.fiscalReportService = fiscalReportService;
    }

    /**
     * Handles Select report action and prints it.
     *
     * @return Response indicating overall status for the operation
     */
    public SimpleResponse handle() {
        // The map is rebuilt on every call from the current translations. If two names translate
        // to the same text, the later entry replaces the earlier one and only one choice remains.
        Map<String, ReportType> reportTypes = initReportTypes();
        SimpleResponse response = new SimpleResponse(Response.ResponseCode.OK);
        try {
            // The choice list follows HashMap key order, which need not match the enum order.
            String reportType = prompter.getChoiceList(
                    "dialog.report.select.header",
                    "dialog.report.select.message",
                    new ArrayList<>(reportTypes.keySet())
            );
            // A null choice ends the action with the OK response and prints nothing.
            if (reportType == null) {
                return response;
            }
            switch (reportTypes.get(reportType)) {
                case X_REPORT:
                    fiscalReportService.printXReport();
                    break;
                case Z_REPORT:
                    fiscalReportService.printZReport();
                    break;
                case PERIODIC_REPORT:
                    printPeriodicReport();
                    break;
                case CONTROL_TAPE_REPORT:
                    printControlTapeReport();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from a dialog or the service, including a failed print, is logged and
            // turned into NOT_OK with translated error text.
            logger.error("Exception raised while handling SelectAndPrintReport action.", e);
            response = new SimpleResponse(
                    Response.ResponseCode.NOT_OK,
                    translator.getCashierTranslation("dialog.report.printed.error")
            );
        }
        return response;
    }

    /**
     * Handles ZReport request.
     * @return true if the Z-report was printed, false otherwise
     */
    public boolean handleZReport() {
        initZReportType();
        try {
            Boolean shouldPrint = prompter.yesNoConfirmation(
                "fiscal.menu.print.zreport",
                "fiscal.menu.should.print.zreport.message"
            );
            // Only an explicit false skips the report; a null answer is treated like yes and
            // prints.
            if (shouldPrint != null && !shouldPrint) {
                return false;
            }
            fiscalReportService.printZReport();
            return true;
        } catch (Exception e) {
            // Failures are not passed on: they are logged, shown as a warning and reported as
            // false.
            logger.error("Exception raised while handling select Z report.", e);
            prompter.showWarningMessage(
                "driver.printererror",
                translator.getCashierTranslation("dialog.report.printed.error")
            );
            return false;
        }
    }

    /**
     * Prompts cashier to start new fiscal day.
     * @return boolean indicating result of operation
     */
    public boolean handleNewFiscalDay() {
        String titleKey = "dialog.error.newfiscaldaystarts.title";
        String messageKey = "dialog.error.newfiscaldaystarts.message";
        // There is no exception handling here, so service failures reach the caller. As in the
        // Z-report path, only an explicit false declines, and a null answer goes on to print the
        // Z-report.
        Boolean res = prompter.yesNoConfirmation(titleKey, messageKey);
        if (res != null && !res) {
            return false;
        }
        this.fiscalReportService.printZReport();
        return true;
    }

    /**
     * Handles XReport request.
     */
    public void handleXReport() {
        // Prints without any dialog, and failures reach the caller.
        this.fiscalReportService.printXReport();
    }

    private void printPeriodicReport() {
        // If either dialog returns null, the report is cancelled without a message.
        LocalDate firstDate = prompter.getDateInput(
                "dialog.periodic.report.dates.header",
                "dialog.periodic.report.first.date.message"
        );
        if (firstDate == null) {
            return;
        }
        LocalDate lastDate = prompter.getDateInput(
                "dialog.periodic.report.dates.header",
                "dialog.periodic.report.last.date.message"
        );
        if (lastDate == null) {
            return;
        }
        this.fiscalReportService.printPeriodicReport(firstDate, lastDate);
    }

    private void printControlTapeReport() {
        // Reads the fiscalized flag from the printer before asking for package numbers, so an
        // unfiscalized printer gets only a warning.
        if (this.fiscalReportService.isPrinterFiscalized()) {
            printControlTape();
        } else {
            prompter.showWarningMessage(
                "dialog.printerError.header",
                translator.getCashierTranslation("fiscalservice.notfiscalized")
            );
        }
    }

    private void printControlTape() {
        // A null answer to either number prompt cancels silently.
        Double firstNumber = prompter.getNumericInput(
                "dialog.controltape.report.packages.header",
                "dialog.controltape.report.first.package.message"
        );
        if (firstNumber == null) {
            return;
        }
        Double lastNumber = prompter.getNumericInput(
                "dialog.controltape.report.packages.header",
                "dialog.controltape.report.last.package.message"
        );
        if (lastNumber == null) {
            return;
        }
        // Equal numbers pass, so 3 and 3 prints one package, while 5 then 3 shows the warning and
        // prints nothing.
        if (firstNumber > lastNumber) {
            prompter.showWarningMessage(
                    "dialog.error.controltape.title",
                    translator.getCashierTranslation("dialog.error.controltape.message")
            );
            return;
        }
        this.fiscalReportService.printControlTapeReport(firstNumber, lastNumber);
    }

    private Map<String, ReportType> initReportTypes() {
        HashMap<String, ReportType> reports = new HashMap<>();
        reports.put(translator.getCashierTranslation(ReportType.X_REPORT.getReportName()), ReportType.X_REPORT);
        reports.put(translator.getCashierTranslation(ReportType.Z_REPORT.getReportName()), ReportType.Z_REPORT);
        reports.put(
                translator.getCashierTranslation(ReportType.PERIODIC_REPORT.getReportName()),
                ReportType.PERIODIC_REPORT
        );
        reports.put(
                translator.getCashierTranslation(ReportType.CONTROL_TAPE_REPORT.getReportName()),
                ReportType.CONTROL_TAPE_REPORT
        );
        return reports;
    }

    private Map<String, ReportType> initZReportType() {
        HashMap<String, ReportType> report = new HashMap<>();
        report.put(translator.getCashierTranslation(ReportType.Z_REPORT.getReportName()), ReportType.Z_REPORT);
        return report;
    }

    /**
     * Each constant carries a translation key. The menu shows the translated text, and the
     * Z-report key also titles the Z-report confirmation.
     */
    private enum ReportType {

        Z_REPORT("fiscal.menu.print.zreport"),

        X_REPORT("fiscal.menu.print.xreport"),

        PERIODIC_REPORT("fiscal.menu.print.periodicreport"),

        CONTROL_TAPE_REPORT("fiscal.menu.print.controltape");

        private String reportName;

        String getReportName() {
            return reportName;
        }

        ReportType(final String reportType) {
            reportName = reportType;
        }
    }
}
