/*
 * Holds the string keys for the localized resource bundles used by the fiscal printer UI. They
 * cover dialog headers and prompts, menu labels, cash drawer messages, printer result and status
 * texts, driver errors and validation messages. The class has no methods and no mutable state:
 * each value is a key whose message text lives in the bundle files, so a changed value must match
 * an entry there. Every field is a static final String set from a literal, so the Java compiler
 * inlines these values into the classes that use them. A changed value only takes effect in those
 * classes after they are recompiled.
 */
package se.torrolia.fiscal.ukraine.ui;

/**
 * Constants for resource bundle keys.
 */
public class Keys {


    /**
     * The value uses a printerError segment and ends in header, so it does not follow the
     * constant's name; search the bundle files by this string rather than by the constant name.
     */
    public static final String DIALOG_FISCALPRINTER_ERROR = "dialog.printerError.header";

    /**
     * The header and message keys for the report selection dialog share the dialog.report.select
     * prefix and differ only in their last segment.
     */
    public static final String DIALOG_REPORT_SELECT_HEADER = "dialog.report.select.header";
    public static final String DIALOG_REPORT_SELECT_MESSAGE = "dialog.report.select.message";

    /**
     * These are prompt keys for the two ends of a range: dates for a periodic report, packages for
     * a control tape report. The last and first variants of each differ only in that one word.
     */
    public static final String DIALOG_PERIODIC_REPORT_LAST_DATE_MESSAGE =
            "dialog.periodic.report.last.date.message";
    public static final String DIALOG_PERIODIC_REPORT_FIRST_DATE_MESSAGE =
            "dialog.periodic.report.first.date.message";
    public static final String DIALOG_CONTROLTAPE_REPORT_LAST_PACKAGE_MESSAGE =
            "dialog.controltape.report.last.package.message";
    public static final String DIALOG_CONTROLTAPE_REPORT_FIRST_PACKAGE_MESSAGE =
            "dialog.controltape.report.first.package.message";

    /**
     * The header key for each range sits under the same prefix as its prompt keys, for example
     * dialog.periodic.report for the date prompts above.
     */
    public static final String DIALOG_PERIODIC_REPORT_DATES_HEADER =
            "dialog.periodic.report.dates.header";
    public static final String DIALOG_CONTROLTAPE_REPORT_PACKAGES_HEADER =
            "dialog.controltape.report.packages.header";

    /**
     * This is a single error key under dialog.report, separate from the selection and range keys.
     */
    public static final String DIALOG_REPORT_PRINTED_ERROR = "dialog.report.printed.error";

    /**
     * Menu label keys use the fiscal.menu prefix. Their values write report names as one lowercase
     * word, such as zreport or periodicreport, where the constant names split them with
     * underscores.
     */
    public static final String FISCAL_MENU_PRINT_Z_REPORT = "fiscal.menu.print.zreport";

    /**
     * Its value adds the segment should after menu, so it is a separate bundle entry from the Z
     * report label key above.
     */
    public static final String FISCAL_MENU_SHOULD_PRINT_Z_REPORT_MESSAGE =
            "fiscal.menu.should.print.zreport.message";

    public static final String FISCAL_MENU_PRINT_X_REPORT = "fiscal.menu.print.xreport";


    public static final String FISCAL_MENU_PRINT_PERIODIC_REPORT = "fiscal.menu.print.periodicreport";

    public static final String FISCAL_MENU_PRINT_CONTROL_TAPE_REPORT =
            "fiscal.menu.print.controltape";

    /**
     * Although these constants start with FISCAL, their values sit under dialog.error.controltape,
     * the same dialog.error prefix used by the new fiscal day keys at the end of the class.
     */
    public static final String FISCAL_CONTROL_TAPE_ERROR_TITLE =
            "dialog.error.controltape.title";
    public static final String FISCAL_CONTROL_TAPE_ERROR_MESSAGE =
            "dialog.error.controltape.message";

    /**
     * Cash drawer keys share the cash.drawer prefix; the balance pair is a status message and a
     * title.
     */
    public static final String CASH_DRAWER_BALANCE_NEGATIVE_STATUS_MESSAGE =
            "cash.drawer.balance.negative.status.message";
    public static final String CASH_DRAWER_BALANCE_TITLE =
            "cash.drawer.balance.title";

    /**
     * These two values end in one run-together lowercase segment, notenoughmoney and inputmoney,
     * unlike the dotted balance keys above.
     */
    public static final String CASH_DRAWER_NOT_ENOUGH_MONEY =
            "cash.drawer.notenoughmoney";
    public static final String CASH_DRAWER_INPUTMONEY =
            "cash.drawer.inputmoney";
    /**
     * The fiscal receipt copy warning comes as a message and title pair whose values differ only
     * in their last segment.
     */
    public static final String PRINT_FISCAL_COPY_RECEIPT_WARN_MESSAGE =
            "print.fiscal.copy.receipt.warn.message";
    public static final String PRINT_FISCAL_COPY_RECEIPT_WARN_TITLE =
            "print.fiscal.copy.receipt.warn.title";

    // Printer codes
    public static final String PRINTER_RESULT_SUCCEED = "printer.result.succeed";

    /**
     * Each result key starts with printer.result and ends in one camelCase segment naming the
     * outcome, such as paperFinished or taxGroupError. Their order here has no effect on lookup.
     */
    public static final String PRINTER_RESULT_PRINTER_ERROR = "printer.result.printerError";
    public static final String PRINTER_RESULT_PAPER_FINISHED = "printer.result.paperFinished";

    public static final String PRINTER_RESULT_FISCAL_MEMORY_ERROR = "printer.result.fiscalMemoryError";
    public static final String PRINTER_RESULT_LOWING_OF_SUPPLY_VOLTAGE = "printer.result.lowingOfSupplyVoltage";

    public static final String PRINTER_RESULT_FISCAL_MEMORY_OVERFLOW = "printer.result.fiscalMemoryOverflow";
    public static final String PRINTER_RESULT_NOT_PERSONALIZED = "printer.result.notPersonalized";

    public static final String PRINTER_RESULT_COMMAND_FORBIDDEN = "printer.result.commandForbidden";
    public static final String PRINTER_RESULT_LOGO_PROGRAMMING_ERROR = "printer.result.logoProgrammingError";

    public static final String PRINTER_RESULT_INCORRECT_LINE_LENGTH = "printer.result.incorrectLineLength";
    public static final String PRINTER_RESULT_INCORRECT_PASSWORD = "printer.result.incorrectPassword";

    public static final String PRINTER_RESULT_NON_EXISTENT_NUMBER = "printer.result.nonexistentNumber";
    public static final String PRINTER_RESULT_TAX_GROUP_ERROR = "printer.result.taxGroupError";

    public static final String PRINTER_RESULT_WRONG_PAYMENT_TYPE = "printer.result.wrongPaymentType";
    public static final String PRINTER_RESULT_INVALID_CHARACTERS = "printer.result.invalidCharacters";

    public static final String PRINTER_RESULT_TAX_QUANTITY_EXCEEDS = "printer.result.taxQuantityExceeds";
    public static final String PRINTER_RESULT_INVALID_NEGATIVE_SALE = "printer.result.invalidNegativeSale";

    public static final String PRINTER_RESULT_ARTICLE_DESCRIPTION_ERROR = "printer.result.articleDescriptionError";
    public static final String PRINTER_RESULT_DATE_TIME_FORMAT_ERROR = "printer.result.dateTimeFormatError";

    public static final String PRINTER_RESULT_RECEIPT_QUANTITY_ERROR = "printer.result.receiptQuantityError";
    public static final String PRINTER_RESULT_CALCULATED_COST_VALUE_ERROR = "printer.result.calculatedCostValueError";

    public static final String PRINTER_RESULT_DAILY_TURNOVER_OVERFLOW = "printer.result.dailyTurnoverOverflow";
    public static final String PRINTER_RESULT_PAYMENT_OVERFLOW = "printer.result.paymenOverflow";

    public static final String PRINTER_RESULT_GIVEN_OUT_SUM_ERROR = "printer.result.givenOutSumError";
    public static final String PRINTER_RESULT_SET_DATE_ERROR = "printer.result.setDateError";

    public static final String PRINTER_RESULT_SALE_IS_FORBIDDEN = "printer.result.saleIsForbidden";
    public static final String PRINTER_RESULT_REFUND_IS_FORBIDDEN = "printer.result.refundIsForbidden";

    public static final String PRINTER_RESULT_RECEIPT_COMMAND_IS_FORBIDDEN = "printer.result.receiptCommandIsForbidden";
    public static final String PRINTER_RESULT_MEMORY_ARTICLES_OVERFLOW = "printer.result.memoryArticlesOverflow";

    /**
     * The values of this pair are longer camelCase segments that name both the forbidden command
     * and the condition that blocks it.
     */
    public static final String PRINTER_RESULT_COMMAND_IS_FORBIDDEN_TIL_Z_REPORT = "printer.result.commandIsForbiddenTillZreport";
    public static final String PRINTER_RESULT_COMMAND_FORBIDDEN_BY_FISCALIZATION = "printer.result.commandForbiddenByFiscalization";

    public static final String PRINTER_RESULT_CHANGE_FROM_THIS_PAYMENT_IS_FORBIDDEN = "printer.result.changeFromThisPaymentIsForbidden";
    public static final String PRINTER_RESULT_COMMAND_FORBIDDEN_RECEIPT_IS_OPENED = "printer.result.commandForbiddenReceiptIsOpened";

    public static final String PRINTER_RESULT_DISCOUNT_FORBIDDEN_NO_SALES = "printer.result.discountForbiddenNoSales";
    public static final String PRINTER_RESULT_COMMAND_FORBIDDEN_PAYMENT_BEGAN = "printer.result.commandForbiddenPaymentBegan";

    public static final String PRINTER_RESULT_EXCEEDING_SENDING_DATA = "printer.result.exceedingSendingData";
    public static final String PRINTER_RESULT_NOT_REPLY_FROM_MODEM = "printer.result.notReplyFromModem";

    // Printer status
    public static final String PRINTER_STATUS_PRINTER_NOT_READY_DESCRIPTION = "printer.status.printerNotReady.description";
    /**
     * Each description key has a troubleshooting key below with the same middle segment, nine
     * pairs in all. When adding a status, add both keys and both bundle entries so each status has
     * both texts.
     */
    public static final String PRINTER_STATUS_MODEM_ERROR_DESCRIPTION = "printer.status.modemError.description";

    public static final String PRINTER_STATUS_ERROR_OR_FISCAL_MEMORY_OVERFLOW_DESCRIPTION = "printer.status.errorOrFiscalMemoryOverFlow.description";
    public static final String PRINTER_STATUS_DATE_TIME_ERROR_DESCRIPTION = "printer.status.dateTimeError.description";

    public static final String PRINTER_STATUS_DISPLAY_ERROR_DESCRIPTION = "printer.status.displayError.description";
    public static final String PRINTER_STATUS_EXCEEDING_OF_WORKINGSHIFT_DURATION_DESCRIPTION = "printer.status.exceedingOfWorkingShiftDuration.description";

    public static final String PRINTER_STATUS_LOW_SUPPLY_VOLTAGE_DESCRIPTION = "printer.status.lowSupplyVoltage.description";
    public static final String PRINTER_STATUS_COMMAND_DOES_NOT_EXIST_OR_FORBIDDEN_DESCRIPTION = "printer.status.commandDoesNotExistOrForbidden.description";
    public static final String PRINTER_STATUS_SUCCEED_DESCRIPTION = "printer.status.succeed.description";

    // Printer status troubleshooting
    public static final String PRINTER_STATUS_PRINTER_NOT_READY_TROUBLESHOOTING = "printer.status.printerNotReady.troubleshooting";
    /**
     * For example, the modem error status maps to printer.status.modemError.description above and
     * printer.status.modemError.troubleshooting here. The shared segment keeps its exact casing,
     * as in errorOrFiscalMemoryOverFlow, so both keys must spell it identically.
     */
    public static final String PRINTER_STATUS_MODEM_ERROR_TROUBLESHOOTING = "printer.status.modemError.troubleshooting";

    public static final String PRINTER_STATUS_ERROR_OR_FISCAL_MEMORY_OVERFLOW_TROUBLESHOOTING = "printer.status.errorOrFiscalMemoryOverFlow.troubleshooting";
    public static final String PRINTER_STATUS_DATE_TIME_ERROR_TROUBLESHOOTING = "printer.status.dateTimeError.troubleshooting";

    public static final String PRINTER_STATUS_DISPLAY_ERROR_TROUBLESHOOTING = "printer.status.displayError.troubleshooting";
    public static final String PRINTER_STATUS_EXCEEDING_OF_WORKINGSHIFT_DURATION_TROUBLESHOOTING = "printer.status.exceedingOfWorkingShiftDuration.troubleshooting";

    public static final String PRINTER_STATUS_LOW_SUPPLY_VOLTAGE_TROUBLESHOOTING = "printer.status.lowSupplyVoltage.troubleshooting";
    public static final String PRINTER_STATUS_COMMAND_DOES_NOT_EXIST_OR_FORBIDDEN_TROUBLESHOOTING = "printer.status.commandDoesNotExistOrForbidden.troubleshooting";
    public static final String PRINTER_STATUS_SUCCEED_TROUBLESHOOTING = "printer.status.succeed.troubleshooting";

    // Printer reserve statuses
    public static final String PRINTER_RESERVE_RECEIPT_OF_SERVICE_IS_OPEN = "printer.reserve.receiptOfServiceIsOpen";
    /**
     * Reserve status keys use the printer.reserve prefix rather than printer.status, with one key
     * per condition and no description or troubleshooting split.
     */
    public static final String PRINTER_RESERVE_STATUS_OF_EMERGENCY = "printer.reserve.statusOfEmergency";
    public static final String PRINTER_RESERVE_PAPER_IS_ABSENT = "printer.reserve.paperIsAbsent";
    public static final String PRINTER_RESERVE_SALE_OR_REFUND_RECEIPT = "printer.reserve.saleOrRefundReceipt";
    public static final String PRINTER_RESERVE_PRINTER_IS_FISCALIZED = "printer.reserve.printerIsFiscalized";
    public static final String PRINTER_RESERVE_SESSION_IS_OPENED = "printer.reserve.sessionIsOpened";
    public static final String PRINTER_RESERVE_RECEIPT_IS_OPENED = "printer.reserve.receiptIsOpened";
    public static final String PRINTER_RESERVE_ECR_NOT_PERSONALIZED = "printer.reserve.ecrNotPersonalized";

    // POS non-fiscal printing
    public static final String POSPRINTER_NONFISCAL_LINE_PRINTED = "posprinter.nonfiscal.lineprinted";
    /**
     * These non-fiscal printing keys sit under posprinter.nonfiscal: one for a printed line, and
     * one each for a failed and a printed receipt.
     */
    public static final String POSPRINTER_NONFISCAL_RECEIPT_PRINTING_FAILS = "posprinter.nonfiscal.receiptprintingfails";
    public static final String POSPRINTER_NONFISCAL_RECEIPT_PRINTED = "posprinter.nonfiscal.receiptprinted";

    // Fiscalservice
    public static final String FISCALSERVICE_NOT_FISCALIZED = "fiscalservice.notfiscalized";

    // POS BARCODE
    public static final String POSPRINTER_BARCODE_PRINTING_FAILS = "posprinter.barcodeprintingfails";
    /**
     * The barcode keys sit directly under posprinter with no nonfiscal segment, so their bundle
     * entries form a group apart from the non-fiscal ones.
     */
    public static final String POSPRINTER_BARCODE_PRINTED = "posprinter.barcodeprinted";

    // Validation messages
    public static final String VALIDATION_BYTESNUMBER_VALUE_OUT_OF_RANGE = "validation.bytesnumber.valueoutofrange";
    /**
     * Validation keys share the validation prefix. The byte count key adds a valueoutofrange
     * segment, while the barcode and print line keys end after one segment.
     */
    public static final String VALIDATION_ARTBARCODE = "validation.artbarcode";
    public static final String VALIDATION_PRINTLINE = "validation.printline";

    // Printer Drivers Errors
    public static final String DRIVER_PRINTER_ERROR = "driver.printererror";
    /**
     * The driver error keys use the driver prefix with lowercase run-together segments, such as
     * printererror and connectionerror.
     */
    public static final String DRIVER_COMMAND_ERROR_MESSAGE = "driver.commanderrormessage";
    public static final String DRIVER_CONNECTION_ERROR = "driver.connectionerror";
    /**
     * The paper status keys are a header plus one key per reported state: ok, connection error,
     * paper almost ended and paper finished. All sit under driver.command.paperstatus.
     */
    public static final String DRIVER_COMMAND_PAPERSTATUS_HEADER = "driver.command.paperstatus.header";
    public static final String DRIVER_COMMAND_PAPERSTATUS_OK = "driver.command.paperstatus.ok";
    public static final String DRIVER_COMMAND_PAPERSTATUS_ERROR_OF_CONNECTION_WITH_PRINTER = "driver.command.paperstatus.errorOfConnectionWithPrinter";
    public static final String DRIVER_COMMAND_PAPERSTATUS_RECEIPT_PAPER_IS_ALMOST_ENDED = "driver.command.paperstatus.receiptPaperIsAlmostEnded";
    public static final String DRIVER_COMMAND_PAPERSTATUS_RECEIPT_PAPER_IS_FINISHED = "driver.command.paperstatus.receiptPaperIsFinished";

    // new fiscal day
    public static final String DIALOG_ERROR_NEWFISCALDAYSTARTS_MESSAGE = "dialog.error.newfiscaldaystarts.message";
    /**
     * The title and message for the new fiscal day error dialog differ only in their last segment,
     * like the control tape error pair.
     */
    public static final String DIALOG_ERROR_NEWFISCALDAYSTARTS_TITLE = "dialog.error.newfiscaldaystarts.title";
}
