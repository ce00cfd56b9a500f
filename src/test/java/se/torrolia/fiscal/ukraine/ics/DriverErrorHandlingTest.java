/*
 * Drives ICSE810TDriverImpl over FakePrinter and ScriptedPrompter. FakePrinter answers the next
 * errors requests with the given status, result and reserve bytes, then answers cleanly.
 * ScriptedPrompter records each dialog as kind, header and message joined by '|' and answers
 * yes/no questions from a script. The expectations fix which replies prompt for a retry, which
 * show a warning or error dialog, and which throw with no dialog. They also fix the message and
 * error keys of the thrown PrinterDriverException.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import se.torrolia.fiscal.ukraine.ics.driver.*;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.*;
import se.torrolia.fiscal.ukraine.ics.driver.request.*;

/** ICSE810TDriverImpl.sendToPrinter: retry prompt, dialogs and the exception, over a fake printer. */
class DriverErrorHandlingTest {

    private static final String HEADER = tr("dialog.printerError.header");
    private static final String NOT_READY = status("printerNotReady");
    private static final List<String> RESERVE =
            List.of("printer.reserve.printerIsFiscalized", "printer.reserve.sessionIsOpened");

    private final FakePrinter printer = new FakePrinter();
    private final ScriptedPrompter prompter = new ScriptedPrompter();
    private final ICSE810TDriverImpl driver = driver(printer, prompter);

    /**
     * Builds the expected message line for a status flag: its description and troubleshooting
     * texts joined by " - ".
     */
    private static String status(String flag) {
        return "--> " + tr("printer.status." + flag + ".description") + " - "
                + tr("printer.status." + flag + ".troubleshooting") + "\n";
    }

    /**
     * Builds the expected message line for a result or reserve key, which carries only the
     * translated text.
     */
    private static String line(String key) {
        return "--> " + tr(key) + "\n";
    }

    /** The next requests get the status, result and reserve, the ones after them clean replies. */
    private void failNext(int times, int status, int result, int reserve) {
        printer.errors = times;
        printer.error = new int[] {status, result, reserve};
    }

    private static PrinterDriverException fails(Executable call) {
        return assertThrows(PrinterDriverException.class, call);
    }

    private static final LogInCommand LOG_IN =
            new LogInCommand(new PrinterCashier(PrinterPrincipal.CASHIER1, new PrinterPassword(1), "Оксана"));
    private static final SaleItemCommand SALE = new SaleItemCommand(new ItemLine(new SaleQuantity(BigDecimal.ONE), 100,
            new SaleItem(new PrinterString("Хліб"), BigInteger.ONE, TaxGroup.A)));
    private static final PrintDailyReportCommand X_REPORT = new PrintDailyReportCommand(new PrinterPassword(0));

    @Test
    void recoverableStatusAsksForARetryAndYesResendsWithANewOrderNumber() {
        // Status 0x01 is printer not ready; one failure comes first, then a clean reply to the
        // resend.
        failNext(1, 0x01, 0x00, 0x00);
        prompter.answering(true, false);
        assertEquals(LocalDate.of(2024, 1, 1), driver.execute(new ReadDateCommand()).date());
        assertEquals(List.of("yesno|" + HEADER + "|" + NOT_READY), prompter.calls);
        assertEquals(List.of(1, 1), printer.codes());
        // The resend is a new request, not a copy of the first frame.
        assertNotEquals(printer.requests.get(0).order(), printer.requests.get(1).order());

        // answering no gives up with the error
        failNext(1, 0x01, 0x00, 0x00);
        // This uses the second scripted answer, no, so the driver gives up after one request and
        // throws with the status line alone.
        assertEquals(NOT_READY, fails(() -> driver.execute(new ReadDateCommand())).getMessage());
        assertEquals(3, printer.requests.size());
    }

    @Test
    void paperErrorsOnReceiptCommandsThrowWithoutAPrompt() {
        // sale item (18): recoverable status, paper finished result; text line (11): paper absent in the reserve
        failNext(9, 0x01, 0x02, 0x00);
        // Nine queued failures keep every attempt failing; the message is the status line followed
        // by the result line.
        assertEquals(NOT_READY + line("printer.result.paperFinished"), fails(() -> driver.execute(SALE)).getMessage());
        failNext(9, 0x01, 0x00, 0x04);
        assertEquals(NOT_READY + line("printer.reserve.paperIsAbsent"),
                fails(() -> driver.execute(new PrintLineCommand(new PrinterString("x")))).getMessage());
        assertEquals(List.of(), prompter.calls);
        // One request per command shows that neither receipt command was resent.
        assertEquals(List.of(18, 11), printer.codes());

        // the same reply to an X-report (9) asks for a retry
        failNext(9, 0x01, 0x02, 0x00);
        prompter.answering(false);
        fails(() -> driver.execute(X_REPORT));
        assertEquals(List.of("yesno"), prompter.kinds());
    }

    @Test
    void shiftTooLongWarnsOnLogInOnlyAndNeverOffersARetry() {
        // Status 0x20 is the exceeded working-shift duration.
        failNext(9, 0x20, 0x00, 0x00);
        assertEquals(List.of("printer.status.exceedingOfWorkingShiftDuration.description"),
                fails(() -> driver.execute(LOG_IN)).getErrorCodes());
        assertEquals(List.of("warning|" + HEADER + "|" + status("exceedingOfWorkingShiftDuration")), prompter.calls);
        fails(() -> driver.execute(SALE));
        fails(() -> driver.execute(X_REPORT));
        assertEquals(1, prompter.calls.size());
        // One request per command confirms that no retry was offered for this status.
        assertEquals(List.of(6, 18, 9), printer.codes());
    }

    @Test
    void otherErrorsThrowStatusKeysOrTheResultKeyAndAlwaysTheReserveKeys() {
        String forbidden = status("commandDoesNotExistOrForbidden");
        // Status 0x80 is command missing or forbidden; reserve 0x30 sets bits 4 and 5, which give
        // the two RESERVE keys.
        failNext(1, 0x80, 0x00, 0x30);
        PrinterDriverException e = fails(() -> driver.execute(LOG_IN));
        assertEquals(List.of("error|" + HEADER + "|" + forbidden), prompter.calls);
        assertEquals(forbidden, e.getMessage());
        assertEquals(List.of("printer.status.commandDoesNotExistOrForbidden.description", RESERVE.get(0), RESERVE.get(1)),
                e.getErrorCodes());

        // a result error alone shows no dialog
        failNext(1, 0x00, 0x15, 0x30);
        e = fails(() -> driver.execute(LOG_IN));
        // Result 0x15 is the incorrect password; with status 0, the message holds only the result
        // line.
        assertEquals(line("printer.result.incorrectPassword"), e.getMessage());
        assertEquals(List.of("printer.result.incorrectPassword", RESERVE.get(0), RESERVE.get(1)), e.getErrorCodes());
        assertEquals(1, prompter.calls.size());
    }
}
