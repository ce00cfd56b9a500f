/*
 * Builds the request for printer command 46, which has no parameters, so only the caller's order
 * number and the command code go into the CommandRequest.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

/**
 * 46 (F): Mechanical cut of paper.
 *
 */
public final class SwitchCutterModeCommand implements PrinterCommand {

    private static final Byte COMMAND_CODE = (byte) 46;

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        return new CommandRequest(orderNumber, COMMAND_CODE, new ArrayList<>());
    }
}
