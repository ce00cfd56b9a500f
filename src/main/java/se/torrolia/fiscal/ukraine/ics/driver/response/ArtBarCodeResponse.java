package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

/**
 * Response for the article barcode command.
 */
public final class ArtBarCodeResponse {

    /**
     * @param data
     *            List
     */
    public ArtBarCodeResponse(final List<Byte> data) {
        // Has not any data
    }
}
