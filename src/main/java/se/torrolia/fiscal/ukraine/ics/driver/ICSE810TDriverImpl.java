/*
 * Drives a fiscal printer over a serial link, with one typed execute overload per command. Each
 * overload passes its command to sendToPrinter, which calls run to stamp it with the next sequence
 * number from the shared commandCount, send it through the printer and parse the reply into a
 * CommandResponse. The overload then builds its typed response from that reply's data bytes. When
 * a reply reports an error, sendToPrinter builds a translated message and may ask the cashier
 * whether to retry or show an informational dialog. If the last reply is still an error, it throws
 * PrinterDriverException with the error keys.
 */
package se.torrolia.fiscal.ukraine.ics.driver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;

import se.torrolia.fiscal.library.localization.Translator;
import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.spi.Prompter;
import se.torrolia.fiscal.ukraine.ics.communication.ICSE810TPrinter;
import se.torrolia.fiscal.ukraine.ics.communication.SerialCommand;
import se.torrolia.fiscal.ukraine.ics.communication.SerialResponse;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandResponse;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.KeyMessagePair;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.Reserve;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.Result;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.Status;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.PrimitiveBytes;
import se.torrolia.fiscal.ukraine.ics.driver.request.ArtBarCodeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.AvansInputMoneyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.DiscountCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetBoxSumCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetReceiptAmountsCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GetVatCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.GiveMoneyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.LineDisplayCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.LogInCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.LogOutCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.OpenBoxCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PaperStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PaymentCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PeriodicReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintCopyCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintDailyReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintLineCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrintZReportCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.PrinterCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadDateCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadDayReportTag0Command;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadTimeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.RefundItemCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ResetOrderCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SaleItemCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ServiceReportLineCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetBarCodeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetDateCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetPasswordCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SetTimeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.SwitchCutterModeCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.ArtBarCodeResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.AvansInputMoneyResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.DiscountResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.GetBoxSumResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.GetReceiptAmountsResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.GetVatResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.GiveMoneyResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.LineDisplayResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.LogInResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.LogOutResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.OpenBoxResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PaperStatusResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PaymentResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PeriodicReportResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PrintCopyResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PrintDailyReportResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PrintLineResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.PrintZReportResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadDateResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadDayReportTag0Response;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadStatusResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadTimeResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ResetOrderResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SaleRefundItemResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.ServiceReportLineResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SetBarCodeResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SetDateResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SetPasswordResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SetTimeResponse;
import se.torrolia.fiscal.ukraine.ics.driver.response.SwitchCutterModeResponse;

/**
 * The only field that is ever reassigned is commandCount, which advances on every transmission,
 * retries included.
 */
public class ICSE810TDriverImpl implements ICSE810TDriver {
	private final Logger LOGGER = LogFiscal.getLogger(getClass());

	private final ICSE810TPrinter printer;
	private final Prompter prompter;
	private final Translator translator;
	/**
	 * Command codes that get no retry prompt when the status is recoverable and either paper is
	 * missing with a non-recoverable result or the result itself is recoverable; such replies end
	 * in PrinterDriverException without any dialog.
	 */
	private final List<Byte> nonRecoverableCommands = Arrays.asList(new Byte[] {DiscountCommand.COMMAND_CODE,
			SaleItemCommand.COMMAND_CODE, PaymentCommand.COMMAND_CODE, RefundItemCommand.COMMAND_CODE,
			PrintLineCommand.COMMAND_CODE, ServiceReportLineCommand.COMMAND_CODE});
	/**
	 * Starts at 0xFF so the first nextCommandNumber call wraps it to 0; numbers then run from 0 to
	 * 254, and 0xFF itself is never sent.
	 */
	private int commandCount = 0xFF;

	/**
	 * The printer carries the serial frames, the prompter shows cashier dialogs during error
	 * handling, and the translator turns description keys into cashier-facing text.
	 */
	public ICSE810TDriverImpl(ICSE810TPrinter printer, Prompter prompter, Translator translator) {
		this.printer = printer;
		this.prompter = prompter;
		this.translator = translator;
	}

	/**
	 * Every overload relies on sendToPrinter either returning a non-error reply, possibly after
	 * cashier-approved retries, or throwing PrinterDriverException. The typed response is
	 * therefore built only from a successful reply's data bytes, and some overloads also log it at
	 * debug level.
	 */
	@Override
	public ReadDateResponse execute(ReadDateCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		ReadDateResponse readDateResponse = new ReadDateResponse(commandResponse.getData());
		LOGGER.debug("{}", readDateResponse);
		return readDateResponse;
	}

	@Override
	public ReadTimeResponse execute(ReadTimeCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		ReadTimeResponse readTimeResponse = new ReadTimeResponse(commandResponse.getData());
		LOGGER.debug("{}", readTimeResponse);
		return readTimeResponse;
	}

	@Override
	public SetTimeResponse execute(SetTimeCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new SetTimeResponse(commandResponse.getData());
	}

	@Override
	public SetDateResponse execute(SetDateCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new SetDateResponse(commandResponse.getData());
	}

	@Override
	public ReadStatusResponse execute(ReadStatusCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		ReadStatusResponse readStatusResponse = new ReadStatusResponse(commandResponse.getData());
		LOGGER.debug("{}", readStatusResponse);
		return readStatusResponse;
	}

	@Override
	public SetPasswordResponse execute(SetPasswordCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new SetPasswordResponse(commandResponse.getData());
	}

	@Override
	public LogInResponse execute(LogInCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new LogInResponse(commandResponse.getData());
	}

	@Override
	public LogOutResponse execute(LogOutCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new LogOutResponse(commandResponse.getData());
	}

	@Override
	public PaperStatusResponse execute(PaperStatusCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new PaperStatusResponse(commandResponse.getData());
	}

	@Override
	public LineDisplayResponse execute(LineDisplayCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new LineDisplayResponse(commandResponse.getData());
	}

	@Override
	public PrintDailyReportResponse execute(PrintDailyReportCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new PrintDailyReportResponse(commandResponse.getData());
	}

	@Override
	public PrintZReportResponse execute(PrintZReportCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		PrintZReportResponse printZReportResponse = new PrintZReportResponse(commandResponse.getData());
		LOGGER.debug("{}", printZReportResponse);
		return printZReportResponse;
	}

	@Override
	public PeriodicReportResponse execute(PeriodicReportCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new PeriodicReportResponse(commandResponse.getData());
	}

	/**
	 * SaleItemCommand is in nonRecoverableCommands, so a paper-out or recoverable-result error on
	 * a sale line is not offered for retry and the exception reaches the caller; sales and refunds
	 * share SaleRefundItemResponse.
	 */
	@Override
	public SaleRefundItemResponse execute(SaleItemCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		SaleRefundItemResponse saleRefundItemResponse = new SaleRefundItemResponse(commandResponse.getData());
		LOGGER.debug("{}", saleRefundItemResponse);
		return saleRefundItemResponse;
	}

	@Override
	public AvansInputMoneyResponse execute(AvansInputMoneyCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		AvansInputMoneyResponse avansInputMoneyResponse = new AvansInputMoneyResponse(commandResponse.getData());
		LOGGER.debug("{}", avansInputMoneyResponse);
		return avansInputMoneyResponse;
	}

	/**
	 * PaymentCommand is also in nonRecoverableCommands, so the same no-retry rule applies to
	 * payments.
	 */
	@Override
	public PaymentResponse execute(PaymentCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new PaymentResponse(commandResponse.getData());
	}

	@Override
	public GiveMoneyResponse execute(GiveMoneyCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		GiveMoneyResponse giveMoneyResponse = new GiveMoneyResponse(commandResponse.getData());
		LOGGER.debug("{}", giveMoneyResponse);
		return giveMoneyResponse;
	}

	/**
	 * Refunds reuse SaleRefundItemResponse and, like sales, are excluded from retry prompts on
	 * paper-out or recoverable-result errors.
	 */
	@Override
	public SaleRefundItemResponse execute(RefundItemCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		SaleRefundItemResponse saleRefundItemResponse = new SaleRefundItemResponse(commandResponse.getData());
		LOGGER.debug("{}", saleRefundItemResponse);
		return saleRefundItemResponse;
	}

	@Override
	public ResetOrderResponse execute(ResetOrderCommand command) {

		CommandResponse commandResponse = sendToPrinter(command);
		return new ResetOrderResponse(commandResponse.getData());
	}

	@Override
	public GetVatResponse execute(GetVatCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new GetVatResponse(commandResponse.getData());
	}

	@Override
	public SetBarCodeResponse execute(SetBarCodeCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new SetBarCodeResponse(commandResponse.getData());
	}

	/**
	 * PrintLineCommand is in nonRecoverableCommands, so its paper-out errors are thrown rather
	 * than offered for retry.
	 */
	@Override
	public PrintLineResponse execute(PrintLineCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new PrintLineResponse(commandResponse.getData());
	}

	@Override
	public GetReceiptAmountsResponse execute(GetReceiptAmountsCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new GetReceiptAmountsResponse(commandResponse.getData());
	}

	@Override
	public PrintCopyResponse execute(PrintCopyCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new PrintCopyResponse(commandResponse.getData());
	}

	@Override
	public ArtBarCodeResponse execute(ArtBarCodeCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new ArtBarCodeResponse(commandResponse.getData());
	}

	@Override
	public GetBoxSumResponse execute(GetBoxSumCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		GetBoxSumResponse getBoxSumResponse = new GetBoxSumResponse(commandResponse.getData());
		LOGGER.debug("{}", getBoxSumResponse);
		return getBoxSumResponse;
	}

	@Override
	public OpenBoxResponse execute(OpenBoxCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new OpenBoxResponse(commandResponse.getData());
	}

	/**
	 * DiscountCommand is in nonRecoverableCommands as well, so its paper-out errors are thrown
	 * rather than offered for retry.
	 */
	@Override
	public DiscountResponse execute(DiscountCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		DiscountResponse discountResponse = new DiscountResponse(commandResponse.getData());
		LOGGER.debug("{}", discountResponse);
		return discountResponse;
	}

	/**
	 * ServiceReportLineCommand is the last code in nonRecoverableCommands and follows the same
	 * no-retry rule.
	 */
	@Override
	public ServiceReportLineResponse execute(ServiceReportLineCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new ServiceReportLineResponse(commandResponse.getData());
	}

	@Override
	public ReadDayReportTag0Response execute(ReadDayReportTag0Command command) {
		CommandResponse commandResponse = sendToPrinter(command);
		ReadDayReportTag0Response readDayReportTag0Response =
				new ReadDayReportTag0Response(commandResponse.getData());
		LOGGER.debug("{}", readDayReportTag0Response);
		return readDayReportTag0Response;
	}

	@Override
	public SwitchCutterModeResponse execute(SwitchCutterModeCommand command) {
		CommandResponse commandResponse = sendToPrinter(command);
		return new SwitchCutterModeResponse(commandResponse.getData());
	}

	/**
	 * Runs the command once, then loops only while the reply is an error that has not yet been
	 * settled. Each pass either breaks out, settles the error without a retry, or re-runs the
	 * command after the cashier answers yes. A success after a retry is returned exactly like a
	 * first-try success, and a first reply without an error skips the loop entirely.
	 */
	private CommandResponse sendToPrinter(PrinterCommand command) {
		CommandResponse commandResponse = run(command);
		// Set once a pass decides not to retry; a break also ends the loop and skips the rest of
		// that pass.
		boolean errorParced = false;
		Status status = commandResponse.getStatus();
		Result result = commandResponse.getResult();
		Reserve reserve = commandResponse.getReserve();
		// Collects the translated text for the current reply only; it is cleared before each
		// retry, so the thrown message describes the last reply.
		String message = "";

		while (commandResponse.isError() && !errorParced) {
			Boolean shouldRetry = false;
			String header = translator.getCashierTranslation("dialog.printerError.header");

			// Status text lists each description with its troubleshooting hint, and result text
			// adds one line; paper-absent text is added further down, and only in the recoverable
			// branch.
			if (status.isError()) {
				message += addStatusInformation(status);
			}
			if (result.isError()) {
				message += addResultInformation(result);
			}

			// Example: a SaleItemCommand reply with a recoverable status, missing paper and a
			// non-recoverable result gets the paper-absent line appended, then breaks, so no
			// dialog appears and the exception follows. The same reply to a command outside the
			// list falls through to the yes/no prompt.
			if (status.isRecoverable()) {
				if (reserve.isPaperMissing() && !result.isRecoverable()) {
					message += addReserveInformation(reserve);
					if (!isCommandValidForRecoverPaperFinishedError(commandResponse.getCommandCode())) {
						break;
					}
				}
				// A recoverable result on a listed command also ends the loop without a prompt,
				// whether or not paper is missing.
				if (result.isRecoverable() && !isCommandValidForRecoverPaperFinishedError(commandResponse.getCommandCode())) {
					break;
				}
				// Yes re-runs the command; no leaves shouldRetry false, and the error is thrown
				// after the loop.
				shouldRetry = prompter.yesNoConfirmation(header, message);
			}
			// These dialogs only inform; shouldRetry stays false, so the error is thrown after
			// they close. If the shift-duration flag is set and the code is not the log-in code, no
			// dialog is shown at all.
			if (status.isNonRecoverable()) {
				if (status.isExceedingOfWorkingShiftDuration() && isCommandValidForZReportPrompting(commandResponse.getCommandCode())) {
					prompter.showWarningMessage(header, message);
				} else if (!status.isExceedingOfWorkingShiftDuration()) {
					prompter.showErrorMessage(header, message);
				}
			}

			// A retry sends the same command object again, and run gives it a new sequence number.
			// All three reply parts are refreshed so that the next pass judges the new reply.
			if (shouldRetry) {
				commandResponse = run(command);
				status = commandResponse.getStatus();
				result = commandResponse.getResult();
				reserve = commandResponse.getReserve();
				message = "";
			} else {
				// Reached after any pass that does not retry, including a non-recoverable status
				// whose dialog only informs.
				errorParced = true;
			}
		}

		// Error keys are gathered for callers that branch on codes rather than on text: status
		// keys and the result key only when those parts report an error, then every reserve
		// description key with no such check. Example: an error reply in which only the status is
		// in error and the reserve has no descriptions yields just the status keys.
		if (commandResponse.isError()) {
			LOGGER.error("When executing comand:" + command.getClass().getSimpleName() + " got the error: \n" + message);
			List<String> errorCodes = new ArrayList<>();
			if (status.isError()) {
				status.description().forEach(s -> errorCodes.add(s.key()));
			}
			if (result.isError()) {
				errorCodes.add(result.description().key());
			}
			reserve.description().forEach(r -> errorCodes.add(r.key()));
			throw new PrinterDriverException(message, errorCodes);
		}
		return commandResponse;
	}

	/**
	 * Uses the paper-absent description key rather than the general reserve description, and is
	 * called only when paper is reported missing.
	 */
	private String addReserveInformation(Reserve reserve) {
		return "--> " + this.translator.getCashierTranslation(reserve.descriptionPaperAbsent().key()) + "\n";
	}

	private String addResultInformation(Result result) {
		return "--> " + this.translator.getCashierTranslation(result.description().key()) + "\n";
	}

	/**
	 * Pairs the i-th description with the i-th troubleshooting entry on one line, as "-->
	 * description - hint"; troubleshooting must have at least as many entries as description, or
	 * get(i) throws IndexOutOfBoundsException.
	 */
	private String addStatusInformation(Status status) {
		String statusMessage = "";
		List<KeyMessagePair> listOfDescriptionsKeys = status.description();
		List<KeyMessagePair> listOfTroubleShootsKeys = status.troubleshooting();
		for (int i = 0; i < listOfDescriptionsKeys.size(); i++) {
			statusMessage += "--> " + this.translator.getCashierTranslation(listOfDescriptionsKeys.get(i).key()) + " - " + this.translator.getCashierTranslation(listOfTroubleShootsKeys.get(i).key()) + "\n";
		}
		return statusMessage;
	}

	/**
	 * Only the log-in command code shows a warning when the working shift duration is exceeded.
	 */
	private boolean isCommandValidForZReportPrompting(Byte commandCode){
		return commandCode.byteValue() == LogInCommand.COMMAND_CODE;
	}

	/**
	 * Returns false for codes in nonRecoverableCommands; contains compares boxed Byte values with
	 * equals, so any Byte with the same value matches.
	 */
	private boolean isCommandValidForRecoverPaperFinishedError(Byte commandCode){
		return !nonRecoverableCommands.contains(commandCode);
	}
	/**
	 * Every call uses up one sequence number, so retries get new numbers too. An empty Optional
	 * from printer.send makes get() throw NoSuchElementException, which passes through
	 * sendToPrinter instead of becoming PrinterDriverException.
	 */
	private CommandResponse run(PrinterCommand command) {

		byte nextSequencyNumber = nextCommandNumber();
		CommandRequest request = command.getRequest(nextSequencyNumber);
		SerialCommand.Builder serialCommandBuilder = new SerialCommand.Builder(request);
		SerialCommand serialCommand = serialCommandBuilder.build();

		String commandName = command.getClass().getSimpleName();

		LOGGER.info(nextSequencyNumber + " Start to execute: " + command.toString());
		LOGGER.debug(nextSequencyNumber + " Row command request: " + request.getBytes());

		Optional<SerialResponse> serialResponse = printer.send(serialCommand);

		// The full raw frame is logged, but only its data bytes are parsed into the
		// CommandResponse.
		LOGGER.debug(nextSequencyNumber + " Row command response: " + new PrimitiveBytes(serialResponse.get().getAsBytes()).toListOfBytes());
		CommandResponse commandResponse = new CommandResponse(serialResponse.get().dataBytes());
		LOGGER.debug(nextSequencyNumber + " Execution details: " + commandName + ". Execution status: " + commandResponse);

		// Joins the untranslated message of each status description, one per line, for the info
		// log.
		String statusDescription = "";
		for (KeyMessagePair kmp : commandResponse.getStatus().description()) {
			statusDescription += kmp.message() + "\n";
		}
		LOGGER.info(nextSequencyNumber + " Executed command: " + commandName + ". Execution status: " + statusDescription + "; Result: " + commandResponse.getResult().description().message());

		return commandResponse;
	}

	/**
	 * Trace: a commandCount of 255 resets to 0 and returns 0. At 254 it returns (byte)254, which
	 * is -2, and leaves 255, so the next call wraps again. Values from 128 to 254 therefore reach
	 * the request as negative bytes.
	 */
	private byte nextCommandNumber() {

		if (commandCount >= 0xff) {
			commandCount = 0;
		}
		return (byte) commandCount++;
	}
}
