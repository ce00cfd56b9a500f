package se.torrolia.fiscal.ukraine.ics.driver.datastructure.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CommandRequest starts with 2 bytes, first is number of sequence, second is
 * number of command, followed by the command parameters.
 */
public class CommandRequest {
    /**
     * Holds the frame in send order: order number, command code, then parameters. getBytes hands
     * out this same list, so changes made through it change the request.
     */
    private final List<Byte> bytes = new ArrayList<>();

    /**
     *
     * @param orderNumber an order number
     * @param commandCode command code
     * @param parameters  list of command parameters
     */
    public CommandRequest(final Byte orderNumber, final Byte commandCode, final List<Byte> parameters) {
        bytes.add(orderNumber);
        bytes.add(commandCode);
        // Parameters keep the caller's order. A null list makes addAll throw NullPointerException.
        bytes.addAll(parameters);
    }

    /**
     * This command creates a list of bytes from provided {@code orderNumber},
     * commandCode and parameter
     *
     * @param orderNumber this is number of sequence
     * @param commandCode this is number of command
     * @param parameter   list of bytes which represents inner command data
     */
    public CommandRequest(final Byte orderNumber, final Byte commandCode, final Byte... parameter) {
        bytes.add(orderNumber);
        bytes.add(commandCode);
        // With no varargs the request is exactly two bytes long.
        bytes.addAll(new ArrayList<>(Arrays.asList(parameter)));
    }

    public List<Byte> getBytes() {
        return bytes;
    }

}
