package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Responce for 99 (F) Log out.
 */
public class LogOutResponse {

    /**
     * @param data
     *            List
     */
    public LogOutResponse(final List<Byte> data) {
        // Has not any data
    }
}
