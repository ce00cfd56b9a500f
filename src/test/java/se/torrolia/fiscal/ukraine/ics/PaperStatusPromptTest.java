/*
 * Tests how the paper-status handler decides when to show a paper warning. Each call runs a real
 * service and handler over a fake printer whose paper byte is set per call. A scripted prompter
 * records every dialog. `run` matches each handle call to the first dialog it produced, or to null
 * if there was none. Printer requests are checked as well, so a test shows both what the cashier
 * saw and what was sent.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.ukraine.ics.api.ICSPaperStatusConfig;
import se.torrolia.fiscal.ukraine.ics.api.handle.*;

/** PaperStatusServiceImpl behind PaperStatusHandlerImpl: every nth warning and the one after paper returns. */
class PaperStatusPromptTest {

    /**
     * Values placed into the fake printer's single data byte for command 0x30; the service reads
     * them as the paper state.
     */
    private static final int LOW = 0x01, OUT = 0x02, OK = 0x00;

    private final FakePrinter printer = new FakePrinter();
    private final ScriptedPrompter prompter = new ScriptedPrompter();

    /**
     * The service and the handler share one prompter, so warnings from the service layer and from
     * the decorator land in the same `calls` list.
     */
    private PaperStatusHandlerImpl handler(String prompting, String every) {
        ICSPaperStatusConfig config = new ICSPaperStatusConfig(settings(
                ICSPaperStatusConfig.SHOULD_PROMPT, prompting, ICSPaperStatusConfig.PROMPT_EVERY_NTH_TIME, every));
        PaperStatusServiceImpl service = new PaperStatusServiceImpl(driver(printer, prompter), config);
        return new PaperStatusHandlerImpl(service, new PrompterDecorator(prompter, translator()));
    }

    /** Runs the handler once per paper byte and tells, call by call, which warning came (or null). */
    private List<String> run(PaperStatusHandlerImpl handler, int... paper) {
        List<String> shown = new ArrayList<>();
        for (int p : paper) {
            printer.paper = p;
            // Taking the size of `calls` before the call lets the size after it tell whether this
            // one call added a dialog.
            int before = prompter.calls.size();
            handler.handle();
            shown.add(prompter.calls.size() == before ? null : prompter.calls.get(before));
        }
        return shown;
    }

    private static String warning(String key) {
        return "warning|" + tr("driver.command.paperstatus.header") + "|" + tr(key);
    }

    @Test
    void lowPaperWarnsEveryNthTimeAndPaperBackWarnsOnce() {
        PaperStatusHandlerImpl handler = handler("true", "3");
        // the counter is static and its value unknown here; paper coming back resets it to 0
        run(handler, LOW);
        String back = warning("driver.command.paperstatus.ok");
        String low = warning("driver.command.paperstatus.receiptPaperIsAlmostEnded");
        String out = warning("driver.command.paperstatus.receiptPaperIsFinished");
        // Trace with every=3: the first OK shows the paper-back warning and the second OK shows
        // nothing. The warnings then fall on the third and sixth calls after the paper-back call,
        // the low one on a LOW and the out one on OUT. The LOWs in between show nothing.
        assertEquals(Arrays.asList(back, null, null, low, null, null, out),
                run(handler, OK, OK, LOW, LOW, LOW, LOW, OUT));
        // Eight paper-status requests, one per handle call: the priming call plus the seven in the
        // list.
        assertEquals(Collections.nCopies(8, 0x30), printer.codes());
    }

    @Test
    void nothingIsAskedOfThePrinterWhenPromptingIsOff() {
        PaperStatusHandlerImpl handler = handler("false", "1");
        run(handler, LOW, OUT, OK);
        // With prompting off, the handler sends no status request and shows no dialog, whatever
        // the paper byte is.
        assertEquals(List.of(), printer.requests);
        assertEquals(List.of(), prompter.calls);
    }
}
