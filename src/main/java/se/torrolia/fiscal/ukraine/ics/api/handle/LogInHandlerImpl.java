/*
 * Registers and unregisters the current POS cashier on the fiscal printer by sending log-in or
 * log-out commands through the driver, then logs the cashier name. Both commands carry a printer
 * cashier built fresh on each call. It uses a fixed principal slot, the cashier password from the
 * authentication config, and the name of whoever the fiscal service client reports as cashier at
 * that moment.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle;

import org.slf4j.Logger;

import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.spi.Cashier;
import se.torrolia.fiscal.spi.GenericFiscalServiceClient;
import se.torrolia.fiscal.ukraine.ics.api.ICSAuthenticationConfig;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterCashier;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPassword;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPrincipal;
import se.torrolia.fiscal.ukraine.ics.driver.request.LogInCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.LogOutCommand;

/**
 * Log in handler for registering or un-registering the cashier.
 */
public class LogInHandlerImpl implements LogInHandler {

    private final Logger LOGGER = LogFiscal.getLogger(getClass());

    private final ICSE810TDriver driver;

    private final GenericFiscalServiceClient genericFiscalServiceClient;

    private final ICSAuthenticationConfig config;

    public LogInHandlerImpl(final ICSE810TDriver driver,
                            final GenericFiscalServiceClient genericFiscalServiceClient,
                            final ICSAuthenticationConfig config) {
        this.driver = driver;
        this.genericFiscalServiceClient = genericFiscalServiceClient;
        this.config = config;
    }

    /**
     * Registers the cashier in the fiscal printer.
     */
    @Override
    public void handle() {
        driver.execute(new LogInCommand(getLoggedInCashier()));
        LOGGER.info("Cashier " + getCashierName() + " was registered in fiscal printer.");
    }

    /**
     * Un-registers the cashier in the fiscal printer.
     */
    @Override
    public void unregisterCashier() {
        // Nothing from the log-in is stored, so this sends the cashier and password that are
        // current when this call is made.
        driver.execute(new LogOutCommand(getLoggedInCashier()));
        LOGGER.info("Cashier " + getCashierName() + " was unregistered in fiscal printer.");
    }

    private PrinterCashier getLoggedInCashier() {
        // Every cashier is placed in the same CASHIER1 principal slot.
        return new PrinterCashier(PrinterPrincipal.CASHIER1, getPassword(), getCashierName());
    }

    private PrinterPassword getPassword() {
        Integer cashierPassword = this.config.getCashierPassword();
        return new PrinterPassword(cashierPassword);
    }

    private String getCashierName() {
        Cashier posCashier = this.genericFiscalServiceClient.getCashier();
        // The name is the first and last name joined by one space, and it is used both in the
        // command and in the log line.
        return posCashier.getFirstName() + " " + posCashier.getLastName();
    }
}
