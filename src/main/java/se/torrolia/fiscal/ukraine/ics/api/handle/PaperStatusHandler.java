package se.torrolia.fiscal.ukraine.ics.api.handle;

/**
 * Handler for checking paper status.
 */
public interface PaperStatusHandler {

    /**
     * Checks paper status and if configuration is enabled
     * prompts user about paper status.
     **/
    void handle();

}
