/*
 * Asks the paper status service whether to warn and, if so, shows the cashier a warning whose
 * message key comes from the printer's paper status.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle;

import se.torrolia.fiscal.ukraine.ics.PrompterDecorator;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PaperStatus;

/**
 * Handler for checking paper status.
 */
public class PaperStatusHandlerImpl implements PaperStatusHandler {

    private final PaperStatusService service;

    private final PrompterDecorator prompter;

    public PaperStatusHandlerImpl(final PaperStatusService service,
                                  final PrompterDecorator prompter) {
        this.service = service;
        this.prompter = prompter;
    }

    /**
     * Checks paper status and if configuration is enabled
     * prompts user about paper status.
     **/
    @Override
    public void handle() {
        // This check must come first, because it queries the printer and stores the response that
        // getPaperStatus then reads.
        if (service.shouldPromptPaperStatus()) {
            PaperStatus ps = service.getPaperStatus();
            prompter.showWarningMessage(
                "driver.command.paperstatus.header",
                ps.getPaperStatusKey()
            );
        }
    }
}
