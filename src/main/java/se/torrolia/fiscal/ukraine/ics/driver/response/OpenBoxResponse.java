package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Response for 77 (F): Open/close cash drawer.
 *
 */
public final class OpenBoxResponse {

    /**
     * @param data
     *            List
     */
    public OpenBoxResponse(final List<Byte> data) {
        // Has not any data
    }

}
