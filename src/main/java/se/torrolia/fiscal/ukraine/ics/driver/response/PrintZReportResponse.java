/*
 * Holds the reply to command 90 and reads its first four bytes as a big-endian int, the receipt
 * package number.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Response for 90 (F): Print Z-report.
 *
 */
public final class PrintZReportResponse {

    private final List<Byte> nrOfReceiptPackage;

    /**
     * @param data
     *            List
     */
    public PrintZReportResponse(final List<Byte> data) {
        this.nrOfReceiptPackage = data;
    }

    /**
     * @return int
     */
    public int getNumberOfReceiptPackageWithMask() {
        Byte[] bytes = nrOfReceiptPackage.toArray(new Byte[nrOfReceiptPackage.size()]);
        byte[] array = ArrayUtils.toPrimitive(bytes);
        // Each byte is masked with 0xFF before shifting, which stops sign extension; for example,
        // 0x00 0x00 0x01 0x02 gives 258. A first byte of 0x80 or more yields a negative int, and
        // fewer than four bytes throws.
        return ((array[0] & 0xFF) << 24) | ((array[1] & 0xFF) << 16) | ((array[2] & 0xFF) << 8) | (array[3] & 0xFF);
    }

    @Override
    public String toString() {
        return "PrintZReportResponse [NrOfReceiptPackageInCSRF= " + getNumberOfReceiptPackageWithMask() + "]";
    }
}
