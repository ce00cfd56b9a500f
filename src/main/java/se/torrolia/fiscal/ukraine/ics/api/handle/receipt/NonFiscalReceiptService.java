/*
 * Contract for printing non-fiscal lines and barcodes and closing that receipt.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import java.util.List;

public interface NonFiscalReceiptService {

    void print(List<String> lines);

    void finishReceipt();

    int getLineMaxLength();

    void printBarcode(String data);

}
