/*
 * Maps generic POS printer requests onto a non-fiscal receipt service and the fiscal printer. Text
 * and barcodes are printed into the current non-fiscal receipt, and a cut request finishes that
 * receipt. Opening a document prepares the fiscal printer and falls back to a reset if the
 * preparation fails. The service's line length both answers width queries and sets the width used
 * to render each formatted text.
 */
package se.torrolia.fiscal.ukraine.ics.api;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;

import se.torrolia.fiscal.api.PosPrinter;
import se.torrolia.fiscal.api.messages.command.Cut;
import se.torrolia.fiscal.api.messages.command.LineFeed;
import se.torrolia.fiscal.api.messages.command.MaxWidthQuery;
import se.torrolia.fiscal.api.messages.command.OpenDocument;
import se.torrolia.fiscal.api.messages.command.PrintBarcode;
import se.torrolia.fiscal.api.messages.command.PrintText;
import se.torrolia.fiscal.api.messages.response.Response;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.api.messages.response.SingleValueResponse;
import se.torrolia.fiscal.common.FormattedText;
import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.FiscalPrinter;
import se.torrolia.fiscal.ukraine.ics.api.handle.receipt.NonFiscalReceiptService;
import se.torrolia.fiscal.ukraine.ics.driver.PrinterDriverException;

public class ICSE810PosPrinter implements PosPrinter {

    private final Logger logger = LogFiscal.getLogger(getClass());
    private NonFiscalReceiptService nonFiscalReceiptService;
    private final FiscalPrinter fiscalPrinter;

    public ICSE810PosPrinter(NonFiscalReceiptService nonFiscalReceiptService,
                             FiscalPrinter fiscalPrinter) {
        this.nonFiscalReceiptService = nonFiscalReceiptService;
        this.fiscalPrinter = fiscalPrinter;
    }

    @Override
    public SingleValueResponse<Integer> handle(MaxWidthQuery maxWidthQuery) {
        return new SingleValueResponse<>(Response.ResponseCode.OK, nonFiscalReceiptService.getLineMaxLength());
    }

    @Override
    public SimpleResponse handle(PrintText printText) {
        try {
            nonFiscalReceiptService.print(getTextList(printText));
        } catch (PrinterDriverException e) {
            // Only PrinterDriverException becomes NOT_OK; other exceptions propagate to the
            // caller.
            return new SimpleResponse(Response.ResponseCode.NOT_OK, "Failed to print nonfiscal receipt.", false);
        }

        return new SimpleResponse(Response.ResponseCode.OK, "Nonfiscal line was printed.", true);
    }

    @Override
    public SimpleResponse handle(PrintBarcode printBarCode) {
        try {
            nonFiscalReceiptService.printBarcode(printBarCode.getData());
        } catch (PrinterDriverException e) {
            // The failure's message is dropped, and a fixed text is returned.
            return new SimpleResponse(Response.ResponseCode.NOT_OK, "Failed to print barcode on nonfiscal receipt.", false);
        }

        return SimpleResponse.OK;
    }

    @Override
    public SimpleResponse handle(LineFeed lineFeed) {
        return null;
    }

    @Override
    public SimpleResponse handle(Cut cut) {
        try {
            nonFiscalReceiptService.finishReceipt();
        } catch (Exception e) {
            String errorMessage = "Failed to finish nonfiscal receipt.";
            logger.debug(errorMessage, e);
            return new SimpleResponse(Response.ResponseCode.NOT_OK, errorMessage, false);
        }

        return new SimpleResponse(Response.ResponseCode.OK, "Non fiscal receipt has finished.", true);
    }

    @Override
    public SimpleResponse handle(OpenDocument openDocument) {
        try {
            fiscalPrinter.initReceiptPrinting();
        } catch (Exception e) {
            try {
                fiscalPrinter.resetReceipt();
            } catch (Exception e2) {
                return new SimpleResponse(Response.ResponseCode.NOT_OK, e2.getMessage());
            }

        }

        return new SimpleResponse(Response.ResponseCode.OK);
    }

    /**
     * Renders each formatted text at the service's line length and keeps the input order,
     * producing one string per text.
     */
    private List<String> getTextList(PrintText printText) {
        return printText.getFormattedTextList().stream().map(new Function<FormattedText, String>() {
            @Override
            public String apply(FormattedText text) {
                return text.getText(nonFiscalReceiptService.getLineMaxLength());
            }
        }).collect(Collectors.toList());
    }


}
