/*
 * Builds the request for printer command 15, which carries no parameters, so the CommandRequest
 * holds only the caller's order number and the command code.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

/**
 * 15 (F) Reset order.
 *
 */
public final class ResetOrderCommand implements PrinterCommand {

    private static final Byte COMMAND_CODE = (byte) 15;

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<>());
    }

    @Override
    public String toString() {
        return "ResetOrderCommand []";
    }
}
