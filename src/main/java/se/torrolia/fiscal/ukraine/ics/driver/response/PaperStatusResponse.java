/*
 * Keeps the reply to command 106 and maps its first byte to a PaperStatus through the byte's bit
 * view. Any later bytes are ignored.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PaperStatus;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.ByteBits;

/**
 * 106: Get paper status response container.
 */
public class PaperStatusResponse {

    private final List<Byte> bytes;

    /**
     * @param data
     *            List
     */
    public PaperStatusResponse(final List<Byte> data) {
        this.bytes = data;
    }

    /**
     * @return PaperStatus
     */
    public PaperStatus paperStatus() {
        // An empty reply makes get(0) throw. toString calls this method, so it fails the same way.
        return PaperStatus.getStatus(new ByteBits(bytes.get(0)));
    }

    @Override
    public String toString() {
        return "PaperStatusResponse [PaperStatus= " + paperStatus().name() + "]";
    }
}
