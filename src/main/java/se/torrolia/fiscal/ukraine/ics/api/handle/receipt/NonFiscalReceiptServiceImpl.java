/*
 * Prints non-fiscal output as driver service report lines. print sends one command per text line
 * and printBarcode sends a barcode line. finishReceipt sends an end marker line, so it belongs
 * after all content lines.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.EndServiceReportLine;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.NonFiscalBarcode;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.ServiceReportLine;
import se.torrolia.fiscal.ukraine.ics.driver.request.ServiceReportLineCommand;

public class NonFiscalReceiptServiceImpl implements NonFiscalReceiptService{

    /**
     * print does not cut or check lines, so callers must keep each line within this length.
     */
    private final static int LINE_MAX_LENGTH = 38;
    private final ICSE810TDriver driver;

    public NonFiscalReceiptServiceImpl(final ICSE810TDriver driver) {
        this.driver = driver;
    }

    @Override
    public void print(List<String> lines) {
        // An empty list sends no commands.
        for (String text : lines) {
            ServiceReportLineCommand command = new ServiceReportLineCommand(new ServiceReportLine(new PrinterString(text)));
            this.driver.execute(command);
        }
    }

    @Override
    public int getLineMaxLength() {
        return LINE_MAX_LENGTH;
    }

    @Override
    public void finishReceipt() {
        // The end marker is a service report line of its own, sent after all content lines.
        this.driver.execute(new ServiceReportLineCommand(new EndServiceReportLine()));
    }

    @Override
    public void printBarcode(String data) {
        // Data of 16 or more characters is skipped without error, the same limit the fiscal
        // visitor uses for barcodes.
        if (data.length() < 16)
            this.driver.execute(new ServiceReportLineCommand(new NonFiscalBarcode(new PrinterString(data))));
    }

}
