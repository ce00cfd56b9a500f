/*
 * Receives the point-of-sale's fiscal commands (finishing a receipt, login, report selection, cash
 * adjustment, emptying the drawer) and hands each one to an injected handler. On the receipt and
 * login paths, printer failures become response objects instead of exceptions. Before a receipt or
 * a login proceeds, the printer is initialised through FiscalPrinter.initReceiptPrinting and the
 * paper is checked, and a fiscal day that has ended must be handled by the report handler. A
 * PrinterDriverException carrying the shift-duration error code triggers a Z-report. A fiscal
 * receipt's response carries its fiscal number, device serial and fiscalization date as extra
 * attributes, and a copy receipt hands those same three values to the copy handler.
 */
package se.torrolia.fiscal.ukraine.ics.api;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;

import se.torrolia.fiscal.api.CashDrawer;
import se.torrolia.fiscal.api.GenericFiscalService;
import se.torrolia.fiscal.api.LineDisplay;
import se.torrolia.fiscal.api.PosPrinter;
import se.torrolia.fiscal.api.messages.command.AfterLogin;
import se.torrolia.fiscal.api.messages.command.BeforeCashAdjustment;
import se.torrolia.fiscal.api.messages.command.BeforeFinishReceipt;
import se.torrolia.fiscal.api.messages.command.EmptyCashDrawer;
import se.torrolia.fiscal.api.messages.command.SelectAndPrintReport;
import se.torrolia.fiscal.api.messages.response.BeforeFinishReceiptResponse;
import se.torrolia.fiscal.api.messages.response.Response;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.api.receipt.Receipt;
import se.torrolia.fiscal.common.ExtraAttributes;
import se.torrolia.fiscal.library.fiscalservice.AbstractFiscalService;
import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.library.util.receipthelper.ReceiptQuery;
import se.torrolia.fiscal.ukraine.FiscalPrinter;
import se.torrolia.fiscal.ukraine.ics.api.handle.CashManagementHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.FiscalReportHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.LogInHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.PaperStatusHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.AbortedReceiptHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.FiscalData;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.FiscalReceiptCopyHandler;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.FiscalReceiptHandler;
import se.torrolia.fiscal.ukraine.ics.driver.PrinterDriverException;

public class UkraineFiscalService extends AbstractFiscalService {
  private final Logger LOGGER = LogFiscal.getLogger(getClass());
  /**
   * These three keys are written into a fiscal receipt's response in addFiscalNumber and read back
   * from a copy receipt in handle(BeforeFinishReceipt), so both sides must keep the same strings.
   */
  private static final String FISCAL_NUMBER_KEY = "fiscalNumber";
  private static final String FISCAL_DEVICE_ID_KEY = "fiscalDeviceID";
  private static final String FISCAL_DEVICE_FISCALIZATION_DATE_KEY = "fiscalDeviceFiscalizationDate";

  private final FiscalReceiptHandler fiscalReceiptHandler;
  private final AbortedReceiptHandler abortedReceiptHandler;
  private final LogInHandler logInHandler;
  private final FiscalReportHandler fiscalReportHandler;
  private final CashManagementHandler cashManagementHandler;
  private final PosPrinter posPrinter;
  private final LineDisplay lineDisplay;
  private final CashDrawer cashDrawer;
  private final FiscalReceiptCopyHandler receiptCopyHandler;
  private final FiscalPrinter fiscalPrinter;
  private final PaperStatusHandler paperStatusHandler;

  public UkraineFiscalService(FiscalReceiptHandler fiscalReceiptHandler,
      AbortedReceiptHandler abortedReceiptHandler, LogInHandler logInHandler,
      FiscalReportHandler fiscalReportHandler, PosPrinter posPrinter,
      CashManagementHandler cashManagementHandler, LineDisplay lineDisplay, CashDrawer cashDrawer,
      FiscalReceiptCopyHandler receiptCopyHandler, FiscalPrinter fiscalPrinter,
      PaperStatusHandler paperStatusHandler) {
    super();
    this.fiscalReceiptHandler = fiscalReceiptHandler;
    this.abortedReceiptHandler = abortedReceiptHandler;
    this.logInHandler = logInHandler;
    this.fiscalReportHandler = fiscalReportHandler;
    this.posPrinter = posPrinter;
    this.cashManagementHandler = cashManagementHandler;
    this.lineDisplay = lineDisplay;
    this.cashDrawer = cashDrawer;
    this.receiptCopyHandler = receiptCopyHandler;
    this.fiscalPrinter = fiscalPrinter;
    this.paperStatusHandler = paperStatusHandler;
  }

  /**
   * The order of steps matters. The printer is initialised first, aborted receipts return before
   * the paper check, and copies return before the fiscal-day check. Only receipts with at least
   * one payment are printed fiscally; all others return OK with printed false.
   */
  public BeforeFinishReceiptResponse handle(BeforeFinishReceipt beforeFinishReceipt) {
    try {
      fiscalPrinter.initReceiptPrinting();
    } catch (PrinterDriverException e) {
      // The Z-report is run to clear the shift error, but its result is ignored. This call still
      // returns the original error message and does not retry.
      if (isExceedingWorkingHours(e)) {
        fiscalReportHandler.handleZReport();
      }
      return new BeforeFinishReceiptResponse.Builder().responseMessage(e.getMessage()).build();
    } catch (Exception e) {
      // Any other failure resets the receipt. If the reset itself fails, its message replaces the
      // original one in the response.
      try {
        fiscalPrinter.resetReceipt();
      } catch (Exception e1) {
        return new BeforeFinishReceiptResponse.Builder().responseMessage(e1.getMessage()).build();
      }
      return new BeforeFinishReceiptResponse.Builder().responseMessage(e.getMessage()).build();
    }
    Receipt receipt = beforeFinishReceipt.getReceipt();
    if (receipt.isAborted()) {
      return processAborted(receipt);
    }

    // This is reached only for receipts that are not aborted, so aborted receipts skip the paper
    // check.
    paperStatusHandler.handle();

    if (receipt.isCopy()) {
      Long fiscalNumber = receipt.getExtraAttributes().getLong(FISCAL_NUMBER_KEY);
      String deviceId = receipt.getExtraAttributes().getString(FISCAL_DEVICE_ID_KEY);
      LocalDateTime deviceFiscalizationDate = receipt.getExtraAttributes()
          .getLocalDateTime(FISCAL_DEVICE_FISCALIZATION_DATE_KEY);

      // A copy with no stored fiscal number is answered OK without calling the copy handler, and
      // printed is left unset.
      return fiscalNumber != null
          ? processCopy(fiscalNumber, deviceId, deviceFiscalizationDate)
          : new BeforeFinishReceiptResponse.Builder().status(Response.ResponseCode.OK).build();
    }

    if (fiscalPrinter.isFiscalDayEnded()) {
      // A false result stops the receipt with a message asking for the Z-report. A true result
      // lets the same receipt continue within this call.
      boolean handledOk = fiscalReportHandler.handleNewFiscalDay();
      if (!handledOk) {
        return new BeforeFinishReceiptResponse.Builder()
            .responseMessage("The Z-report should be printed before continuing.").build();
      }
    }
    if (isFiscal(receipt)) {
      return processFiscal(receipt);
    }
    return new BeforeFinishReceiptResponse.Builder().status(Response.ResponseCode.OK)
        .printed(false).build();
  }

  /**
   * The steps run in order: initialisation, paper check, cashier login, then the fiscal-day check,
   * and a failure in any step skips the rest. Configuration errors return their message. Other
   * non-driver exceptions reset the receipt and return NOT_OK without a message, and a failed
   * reset is ignored.
   */
  public SimpleResponse handle(AfterLogin login) {
    try {
      fiscalPrinter.initReceiptPrinting();
      paperStatusHandler.handle();
      logInHandler.handle();

      if (fiscalPrinter.isFiscalDayEnded()) {
        boolean handledOk = fiscalReportHandler.handleNewFiscalDay();
        if (!handledOk) {
          return new SimpleResponse(Response.ResponseCode.NOT_OK,
              "The Z-report should be printed before continuing.");
        }
      }

    } catch (ICSConfigurationException e) {
      return new SimpleResponse(Response.ResponseCode.NOT_OK, e.getMessage());
    } catch (PrinterDriverException e) {
      // Login is retried only after a Z-report cleared a shift-duration error that was the sole
      // error code, and the retry's result is returned.
      if (tryHandleExceedingWorkingHours(e)) {
        return handle(login);
      }
      return new SimpleResponse(Response.ResponseCode.NOT_OK);
    } catch (Exception e) {
      try {
        fiscalPrinter.resetReceipt();
      } catch (Exception e1) {
        // do nothing
      }
      return new SimpleResponse(Response.ResponseCode.NOT_OK);
    }

    return new SimpleResponse(Response.ResponseCode.OK);
  }

  /**
   * There is no try block here, so an exception from the paper check or the report handler
   * propagates to the caller.
   */
  public SimpleResponse handle(SelectAndPrintReport selectAndPrintReport) {
    paperStatusHandler.handle();
    return fiscalReportHandler.handle();
  }

  /**
   * Every exception, including one thrown by the paper check, is logged and turned into the same
   * generic NOT_OK response.
   */
  public SimpleResponse handle(BeforeCashAdjustment beforeCashAdjustment) {
    try {
      return processCashManagement(beforeCashAdjustment.getAmount(),
          beforeCashAdjustment.getDescription());
    } catch (Exception e) {
      LOGGER.error("Failed to adjust cash. " + e.getMessage());
      return new SimpleResponse(Response.ResponseCode.NOT_OK, "Failed to adjust cash");
    }
  }

  public GenericFiscalService getTrainingFiscalService() {
    return new UkraineTrainingFiscalService(this);
  }

  @Override
  public PosPrinter getPosPrinter() {
    return posPrinter;
  }

  @Override
  public LineDisplay getLineDisplay() {
    return lineDisplay;
  }

  public CashDrawer getCashDrawer() {
    return cashDrawer;
  }

  /**
   * Runs an X-report, empties the drawer, then unregisters the cashier, and returns OK without
   * checking any of their results.
   */
  public SimpleResponse handle(EmptyCashDrawer emptyCashDrawer) {
    fiscalReportHandler.handleXReport();
    cashManagementHandler.emptyCashDrawer();
    logInHandler.unregisterCashier();
    return SimpleResponse.OK;
  }


  /**
   * Only PrinterDriverException is caught here. Any other exception from the copy handler
   * propagates out of handle(BeforeFinishReceipt).
   */
  private BeforeFinishReceiptResponse processCopy(Long fiscalNumber, String deviceId,
      LocalDateTime deviceFiscalizationDate) {
    LOGGER.info("Started receipt coppy.");
    BeforeFinishReceiptResponse.Builder responseBuilder = new BeforeFinishReceiptResponse.Builder();
    try {
      Boolean shouldPrintAsNonfiscal =
          receiptCopyHandler.handle(fiscalNumber, deviceId, deviceFiscalizationDate);
      // The handler's answer is inverted: true (print as non-fiscal) is reported as printed false,
      // and false is reported as printed true.
      responseBuilder.status(Response.ResponseCode.OK).printed(!shouldPrintAsNonfiscal);
    } catch (PrinterDriverException e) {
      LOGGER.error("Failed to print receipt copy. ", e);
      responseBuilder.status(Response.ResponseCode.NOT_OK).responseMessage(e.getMessage());
    }
    LOGGER.info("Receipt copy finished.");
    return responseBuilder.build();
  }

  /**
   * Any exception from the receipt handler yields NOT_OK with printed false. On success,
   * addFiscalNumber fills in the response and sets the OK status.
   */
  private BeforeFinishReceiptResponse processFiscal(Receipt receipt) {
    LOGGER.info("Started fiscal receipt.");
    BeforeFinishReceiptResponse.Builder responseBuilder = new BeforeFinishReceiptResponse.Builder();
    try {
      fiscalReceiptHandler.handle(receipt);
    } catch (Exception e) {
      LOGGER.error("Error processing fiscal receipt.");
      responseBuilder.status(Response.ResponseCode.NOT_OK).printed(false)
          .responseMessage(e.getMessage());
      return responseBuilder.build();
    }
    addFiscalNumber(responseBuilder);
    LOGGER.info("End fiscal receipt.");
    return responseBuilder.build();
  }

  private void addFiscalNumber(BeforeFinishReceiptResponse.Builder responseBuilder) {
    FiscalData fiscalData = fiscalReceiptHandler.getFiscalData();
    // Missing fiscal data still counts as an OK, printed receipt; only the message notes it. No
    // extra attributes are attached, so a later copy of this receipt is answered OK without the
    // copy handler.
    if (fiscalData == null) {
      responseBuilder.status(Response.ResponseCode.OK).printed(true)
          .responseMessage("Seams the printer is not fiscalized");
    } else {
      ExtraAttributes extraAttributes = new ExtraAttributes();
      extraAttributes.putLong(FISCAL_NUMBER_KEY, fiscalData.getFiscalNumber());
      extraAttributes.putLocalDateTime(FISCAL_DEVICE_FISCALIZATION_DATE_KEY, fiscalData.getDeviceFiscalizationDate());
      extraAttributes.putString(FISCAL_DEVICE_ID_KEY, fiscalData.getSerialNumber());

      responseBuilder.status(Response.ResponseCode.OK).printed(true).extraAttributes(extraAttributes);
    }
  }

  /**
   * A receipt is fiscal exactly when ReceiptQuery finds at least one payment in it.
   */
  private boolean isFiscal(Receipt receipt) {
    ReceiptQuery receiptQuiery = new ReceiptQuery(receipt);
    if (receiptQuiery.getPayments().isEmpty()) {
      return false;
    }
    return true;
  }

  /**
   * The sign of the amount picks the operation. For example, 500 goes to handleCashIn(500), and
   * -200 goes to handleCashOut(-200) with its sign kept. An amount of 0 skips the paper check and
   * both handlers and returns the NOT_OK default.
   */
  private SimpleResponse processCashManagement(long amount, String description) {
    if (amount != 0) {
      paperStatusHandler.handle();
    }
    SimpleResponse response = new SimpleResponse(Response.ResponseCode.NOT_OK);
    if (Long.signum(amount) == 1) {
      response = cashManagementHandler.handleCashIn(amount);
    }
    if (Long.signum(amount) == -1) {
      response = cashManagementHandler.handleCashOut(amount);
    }
    LOGGER.info(description + " " + response.getDescription());
    return response;
  }

  private BeforeFinishReceiptResponse processAborted(Receipt receipt) {
    LOGGER.info("Abort receipt is received.");
    BeforeFinishReceiptResponse.Builder responseBuilder = new BeforeFinishReceiptResponse.Builder();
    try {
      // An aborted receipt never reports printed, whether or not handling it succeeds; only
      // PrinterDriverException is caught.
      abortedReceiptHandler.handle(receipt);
      responseBuilder.status(Response.ResponseCode.OK).printed(false);
    } catch (PrinterDriverException e) {
      LOGGER.error("Error procesing abort receipt.");
      responseBuilder.status(Response.ResponseCode.NOT_OK).printed(false)
          .responseMessage(e.getMessage());
    }
    LOGGER.info("Abort receipt procesing finished.");
    return responseBuilder.build();
  }

  private boolean tryHandleExceedingWorkingHours(PrinterDriverException e) {
    LOGGER.error(e.getMessage());
    // Because of the && order, the Z-report runs whenever the shift error is present, even if
    // other codes then make the result false. For example, with the codes [shift error, another
    // code], the report runs, the size is 2, and login returns NOT_OK.
    return isExceedingWorkingHours(e) && fiscalReportHandler.handleZReport()
        && e.getErrorCodes().size() == 1;
  }

  private boolean isExceedingWorkingHours(PrinterDriverException e) {
    return hasErrorCode(e, "printer.status.exceedingOfWorkingShiftDuration.description");
  }

  /**
   * A null code list counts as no match, and Objects.equals also tolerates null entries in the
   * list.
   */
  private boolean hasErrorCode(PrinterDriverException e, String code) {
    List<String> errorCodes = e.getErrorCodes();
    return errorCodes == null ? false
        : errorCodes.stream().anyMatch(s -> Objects.equals(s, code));
  }
}
