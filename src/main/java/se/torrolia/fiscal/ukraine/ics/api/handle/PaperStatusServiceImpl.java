package se.torrolia.fiscal.ukraine.ics.api.handle;

import se.torrolia.fiscal.ukraine.ics.api.ICSPaperStatusConfig;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PaperStatus;
import se.torrolia.fiscal.ukraine.ics.driver.request.PaperStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.PaperStatusResponse;

/**
 * Provides check paper status operation.
 */
public class PaperStatusServiceImpl implements PaperStatusService {

    /**
     * The counter is static and shared by all instances, while the stored responses belong to each
     * instance.
     */
    private static int nthCall;

    private ICSE810TDriver driver;

    private ICSPaperStatusConfig config;

    private PaperStatusResponse currentResponse;

    private PaperStatusResponse lastResponse;

    public PaperStatusServiceImpl(final ICSE810TDriver driver,
                                  final ICSPaperStatusConfig config) {
        this.driver = driver;
        this.config = config;
    }

    /**
     * Returns the paper status obtained by the last check.
     * @return - paper status obtained form the printer
     */
    @Override
    public PaperStatus getPaperStatus() {
        return this.currentResponse.paperStatus();
    }

    /**
     * Checks if paper status should be prompted to user.
     * To determine if status should be obtained and prompted
     * are used two parameters:
     * - prompt paper status configuration flag
     * - invocation counter and prompt interval parameter
     *
     * So if counter is equal multiplication of promptInterval and some ordinal number
     * from 0 to N (where N is Integer.MAX_VALUE) then status is checked and prompted to cashier.
     *
     * @return true in case prompting should be done, false otherwise
     */
    @Override
    public boolean shouldPromptPaperStatus() {
        // When prompting is disabled, the printer is not queried and the counter does not move, so
        // getPaperStatus keeps returning the older status.
        if (!config.shouldPromptPaperStatus()) {
            return false;
        }
        lastResponse = currentResponse;
        currentResponse = this.driver.execute(new PaperStatusCommand());
        // On the first call both responses are the same, so a restoration cannot be detected.
        if (lastResponse == null) {
            lastResponse = currentResponse;
        }
        boolean paperRestored = currentResponse.paperStatus() == PaperStatus.OK
            && lastResponse.paperStatus() != PaperStatus.OK;
        if (paperRestored) {
            // Resetting makes the modulo test below pass, so the restoration is reported
            // immediately.
            nthCall = 0;
        }
        // The counter advances on every enabled call, even when paper is OK. With an interval of
        // 3, calls 0, 3 and 6 can prompt. An interval of 0 throws ArithmeticException.
        return nthCall++ % this.config.getPromptIntervalNumber() == 0
               && (currentResponse.paperStatus() == PaperStatus.PAPER_ALMOST_END
                    || currentResponse.paperStatus() == PaperStatus.CONNECTION_ERROR
                    || currentResponse.paperStatus() == PaperStatus.PAPER_IS_FINISHED
                    || paperRestored);
    }

}
