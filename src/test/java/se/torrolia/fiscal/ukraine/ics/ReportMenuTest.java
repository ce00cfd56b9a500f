/*
 * Tests the report handler's menu flow with a scripted cashier and a fake printer. `choose` queues
 * answers for the prompter's dialogs and runs the handler once. Each test then checks the response
 * code, the kinds of dialogs shown and the printer command codes. An answer of null, or an empty
 * queue, acts as a cancelled dialog, and the tests expect every such case to end with OK and print
 * nothing.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import java.time.LocalDate;
import java.util.*;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.api.messages.response.Response.ResponseCode;
import se.torrolia.fiscal.ukraine.ics.api.handle.*;

/** FiscalReportHandler's menu: unanswered dialogs, the control-tape range and an unfiscalized printer. */
class ReportMenuTest {

    /**
     * Translated menu labels; returning one of them from the choice dialog selects that menu
     * entry.
     */
    private static final String PERIODIC = tr("fiscal.menu.print.periodicreport");
    private static final String CONTROL_TAPE = tr("fiscal.menu.print.controltape");

    private final FakePrinter printer = new FakePrinter();
    private final ScriptedPrompter prompter = new ScriptedPrompter();
    private final FiscalReportHandler handler = new FiscalReportHandler(translator(),
            new PrompterDecorator(prompter, translator()),
            new FiscalReportService(driver(printer, prompter), 0));

    /**
     * Answers are added to the queue and stay there across calls, so every answer a test queues
     * must be used up by its own call.
     */
    private ResponseCode choose(Object... answers) {
        prompter.answering(answers);
        return handler.handle().getCode();
    }

    @Test
    void unansweredDialogsPrintNothing() {
        assertEquals(ResponseCode.OK, choose((Object) null));
        // Cancelling the first date after picking the periodic report stops the flow before any
        // second date is asked.
        assertEquals(ResponseCode.OK, choose(PERIODIC, null));
        assertEquals(ResponseCode.OK, choose(PERIODIC, LocalDate.of(2024, 1, 1), null));
        assertEquals(List.of(), printer.requests);
        // The three runs together give choice; choice, date; choice, date, date. This shows each
        // dialog stops the flow as soon as one answer is missing.
        assertEquals(List.of("choice", "choice", "date", "choice", "date", "date"), prompter.kinds());

        // The control-tape path checks fiscalization with a status read before asking for numbers,
        // so even a cancelled number dialog leaves one request.
        assertEquals(ResponseCode.OK, choose(CONTROL_TAPE, null));
        assertEquals(ResponseCode.OK, choose(CONTROL_TAPE, 3.0, null));
        // only the fiscalization check reached the printer
        assertEquals(List.of(0, 0), printer.codes());
    }

    @Test
    void reversedControlTapeRangeWarnsAndPrintsNothing() {
        // A start number above the end number gives a warning after the status read and nothing is
        // printed.
        assertEquals(ResponseCode.OK, choose(CONTROL_TAPE, 5.0, 3.0));
        assertEquals("warning|" + tr("dialog.error.controltape.title") + "|" + tr("dialog.error.controltape.message"),
                prompter.calls.get(prompter.calls.size() - 1));
        assertEquals(List.of(0), printer.codes());

        // an equal range prints its one package
        choose(CONTROL_TAPE, 4.0, 4.0);
        // The list also holds the earlier run's status read; the equal range adds a status read,
        // two code-46 requests and one code-30 request.
        assertEquals(List.of(0, 0, 0, 46, 46, 30), printer.codes());
    }

    @Test
    void controlTapeOnAnUnfiscalizedPrinterWarnsWithoutAskingForNumbers() {
        // A config byte of 0 makes the printer unfiscalized; the fake printer's default config is
        // 0x01.
        printer.status = statusData(0, 0, "IC00000001");
        assertEquals(ResponseCode.OK, choose(CONTROL_TAPE));
        // The warning comes right after the menu choice, so no number dialog is shown.
        assertEquals(List.of("choice", "warning"), prompter.kinds());
        assertEquals("warning|" + tr("dialog.printerError.header") + "|" + tr("fiscalservice.notfiscalized"),
                prompter.calls.get(1));
        assertEquals(List.of(0), printer.codes());
    }
}
