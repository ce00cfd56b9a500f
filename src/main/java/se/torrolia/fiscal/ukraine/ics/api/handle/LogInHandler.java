package se.torrolia.fiscal.ukraine.ics.api.handle;

/**
 * Log in handler for registering or un-registering the cashier.
 */
public interface LogInHandler {

    /**
     * Registers the cashier in the fiscal printer.
     */
    void handle();

    /**
     * Un-registers the cashier in the fiscal printer.
     */
    void unregisterCashier();
}
