package se.torrolia.fiscal.ukraine.ics.driver.datastructure.command;

/**
 * A cashier text key with its plain English message, for logs.
 */
public record KeyMessagePair(String key, String message) {
}
