package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Responce for 127 (F): Copy of report.
 */
public class PrintCopyResponse {

    /**
     * @param data
     *            List
     */
    public PrintCopyResponse(final List<Byte> data) {
        // Has not any data
    }
}
