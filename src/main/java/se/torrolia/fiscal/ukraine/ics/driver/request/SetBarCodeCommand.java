/*
 * Builds the request for printer command 47 from a PrinterString barcode. The parameters are a
 * one-byte length followed by the barcode bytes.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterString;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

/**
 * 47 (F) Print separate barcode.
 *
 */
public final class SetBarCodeCommand implements PrinterCommand {

    private static final Byte COMMAND_CODE = (byte) 47;

    private final PrinterString barcode;

    /**
     * @param barcode PrinterString
     */
    public SetBarCodeCommand(final PrinterString barcode) {
        this.barcode = barcode;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
    }

    private List<Byte> parameters() {
        List<Byte> list = new ArrayList<>();
        // The length prefix is a single byte, so a length above 255 keeps only its low eight bits;
        // for example, 300 is sent as 44.
        list.add((byte) this.barcode.length());
        list.addAll(this.barcode.bytes());
        return list;
    }

    @Override
    public String toString() {
        return "SetBarCodeCommand [barcode=" + this.barcode + "]";
    }
}
