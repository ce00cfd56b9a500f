package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.ByteBits;
import se.torrolia.fiscal.ukraine.ui.Keys;

/**
 * The paper status byte: bit 0 paper almost ended, bit 1 paper finished, bit 2 no connection with
 * the printing mechanism; no bit set is OK. A lost connection outranks the paper bits.
 */
public enum PaperStatus {
    OK(Keys.DRIVER_COMMAND_PAPERSTATUS_OK),
    PAPER_ALMOST_END(Keys.DRIVER_COMMAND_PAPERSTATUS_RECEIPT_PAPER_IS_ALMOST_ENDED),
    PAPER_IS_FINISHED(Keys.DRIVER_COMMAND_PAPERSTATUS_RECEIPT_PAPER_IS_FINISHED),
    CONNECTION_ERROR(Keys.DRIVER_COMMAND_PAPERSTATUS_ERROR_OF_CONNECTION_WITH_PRINTER);

    private final String paperStatusKey;

    PaperStatus(String paperStatusKey) {
        this.paperStatusKey = paperStatusKey;
    }

    public String getPaperStatusKey() {
        return paperStatusKey;
    }

    public static PaperStatus getStatus(ByteBits bits) {
        if (bits.getThird()) {
            return CONNECTION_ERROR;
        }
        if (bits.getSecond()) {
            return PAPER_IS_FINISHED;
        }
        return bits.getFirst() ? PAPER_ALMOST_END : OK;
    }
}
