package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Response for 76 (F): Print line.
 *
 */
public final class PrintLineResponse {

    /**
     * @param data
     *            List
     */
    public PrintLineResponse(final List<Byte> data) {
        // Has not any data
    }

}
