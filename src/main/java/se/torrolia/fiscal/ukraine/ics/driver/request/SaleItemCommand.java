/*
 * Wraps one ItemLine into a request for printer command 18. The parameter bytes come entirely from
 * the line's own bytes() encoding, which is read again on every getRequest call.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.ItemLine;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

/**
 * 18 (R): Register sale.
 *
 */
public final class SaleItemCommand implements PrinterCommand {

    public static final Byte COMMAND_CODE = (byte) 18;
    private final ItemLine line;

    /**
     * @param line ItemLine
     */
    public SaleItemCommand(final ItemLine line) {
        this.line = line;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        return new CommandRequest(orderNumber, COMMAND_CODE, parameters());
    }

    /**
     * Passes the line's list through with no length prefix or other framing, so ItemLine alone
     * decides the layout of the sale parameters.
     */
    private List<Byte> parameters() {
        return this.line.bytes();
    }

    @Override
    public String toString() {
        return "SaleItemCommand [line=" + this.line + "]";
    }

}
