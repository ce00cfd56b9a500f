package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Response for 88 (F) Display text on buyer indicator.
 */
public class LineDisplayResponse {

    /**
     * @param data
     *            List
     */
    public LineDisplayResponse(final List<Byte> data) {
        // Has not any data
    }
}
