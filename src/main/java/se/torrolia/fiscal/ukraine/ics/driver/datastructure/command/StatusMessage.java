/*
 * Holds one description message and its troubleshooting message as a fixed pair. Both are set once
 * in the constructor and returned as given, with no copy or null check.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.command;

/**
 * Message which represent status of printer
 */
public class StatusMessage {
    private final KeyMessagePair description;
    private final KeyMessagePair troubleshooting;

    public StatusMessage(final KeyMessagePair description, final KeyMessagePair troubleshooting) {
        this.description = description;
        this.troubleshooting = troubleshooting;
    }

    public KeyMessagePair description() {
        return description;
    }

    public KeyMessagePair troubleshooting() {
        return troubleshooting;
    }
}
