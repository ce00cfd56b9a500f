package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Response for 98 (F) Log in.
 */
public class LogInResponse {

    /**
     * @param data
     *            List
     */
    public LogInResponse(final List<Byte> data) {
        // Has not any data
    }
}
