package se.torrolia.fiscal.ukraine.ics.api.handle;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PaperStatus;

/**
 * Provides check paper status operation.
 */
public interface PaperStatusService {

    /**
     * Returns the paper status obtained by the last check.
     * @return - paper status obtained form the printer
     */
    PaperStatus getPaperStatus();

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
    boolean shouldPromptPaperStatus();
}
