package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Response for 84 (F): Print daily report.
 *
 */
public final class PrintDailyReportResponse {

    /**
     * @param data
     *            List
     */
    public PrintDailyReportResponse(final List<Byte> data) {
        // Has not any data
    }

}
