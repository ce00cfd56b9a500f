/*
 * Views the two status bytes through three inner classes. Because they are inner classes, each
 * view reads the state and config bytes of the Status that made it, and every call to
 * receiptStatus, printerStatus or printerConfig returns a fresh view over the same bytes. A state
 * byte of 0x03 reads as receipt open and shift started; a config byte of 0x0D reads as fiscalized,
 * cutting forbidden and drawer open.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response.readstatus;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.ByteBits;

/**
 * The first two bytes of the status reply. Byte 0: bit 0 a receipt is open, bit 1 the work shift
 * is started. Byte 1: bit 0 fiscalized, bit 1 service-report receipt mode, bit 2 paper cutting
 * forbidden, bit 3 cash drawer open.
 */
public final class Status {

    private final ByteBits state;
    private final ByteBits config;

    public Status(ByteBits state, ByteBits config) {
        this.state = state;
        this.config = config;
    }

    public ReceiptStatus receiptStatus() {
        return new ReceiptStatus();
    }

    public PrinterStatus printerStatus() {
        return new PrinterStatus();
    }

    public PrinterConfig printerConfig() {
        return new PrinterConfig();
    }

    @Override
    public String toString() {
        return "Status [receiptOpen=" + receiptStatus().isOpen() + ", workShiftStarted="
                + printerStatus().isWorkShiftStarted() + ", fiscalized=" + printerConfig().isFiscalized()
                + ", serviceReportMode=" + printerConfig().isPrintServiceReportReceiptMode()
                + ", paperCuttingForbidden=" + printerConfig().isPaperCuttingForbidden()
                + ", cashDrawerOpen=" + printerConfig().isCashDrawerOpen() + "]";
    }

    /**
     * The class is not static, so an instance exists only through a Status; callers get one from
     * receiptStatus().
     */
    public final class ReceiptStatus {
        public boolean isOpen() {
            return state.getFirst();
        }
    }

    public final class PrinterStatus {
        public boolean isWorkShiftStarted() {
            return state.getSecond();
        }
    }

    public final class PrinterConfig {
        public boolean isFiscalized() {
            return config.getFirst();
        }

        public boolean isPrintServiceReportReceiptMode() {
            return config.getSecond();
        }

        public boolean isPaperCuttingForbidden() {
            return config.getThird();
        }

        /**
         * getForth is bit 3, the fourth bit.
         */
        public boolean isCashDrawerOpen() {
            return config.getForth();
        }
    }
}
