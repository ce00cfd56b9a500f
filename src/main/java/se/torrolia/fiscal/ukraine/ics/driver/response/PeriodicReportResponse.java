package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Response for 126 (F): Periodic compact report.
 *
 */
public final class PeriodicReportResponse {

    /**
     * @param bytes
     *            List
     */
    public PeriodicReportResponse(final List<Byte> bytes) {
        // Has not any data
    }
}
