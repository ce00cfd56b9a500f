/*
 * Serves cash drawer requests through the printer driver. An open request sends one command, and a
 * driver failure becomes NOT_OK with the failure's message. A status query reads the printer
 * status and interprets its drawer bit according to the configured voltage sign. It returns
 * UNKNOWN if the status read fails.
 */
package se.torrolia.fiscal.ukraine.ics.api;

import se.torrolia.fiscal.api.CashDrawer;
import se.torrolia.fiscal.api.messages.command.CashDrawerStatusQuery;
import se.torrolia.fiscal.api.messages.command.OpenDrawer;
import se.torrolia.fiscal.api.messages.response.CashDrawerStatus;
import se.torrolia.fiscal.api.messages.response.Response;
import se.torrolia.fiscal.api.messages.response.SimpleResponse;
import se.torrolia.fiscal.ukraine.cashdrawer.CashDrawerConfig;
import se.torrolia.fiscal.ukraine.ics.driver.ICSE810TDriver;
import se.torrolia.fiscal.ukraine.ics.driver.PrinterDriverException;
import se.torrolia.fiscal.ukraine.ics.driver.request.OpenBoxCommand;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;
import se.torrolia.fiscal.ukraine.ics.driver.response.ReadStatusResponse;

public final class ICSE810CashDrawer implements CashDrawer {

    private final ICSE810TDriver driver;
    private final CashDrawerConfig cashDrawerConfig;

    public ICSE810CashDrawer(ICSE810TDriver driver, CashDrawerConfig cashDrawerConfig) {
        this.driver = driver;
        this.cashDrawerConfig = cashDrawerConfig;
    }

    @Override
    public SimpleResponse handle(OpenDrawer openDrawer) {
        try {
            driver.execute(new OpenBoxCommand());
        } catch (PrinterDriverException e) {
            return new SimpleResponse(Response.ResponseCode.NOT_OK, e.getMessage());
        }

        return new SimpleResponse(Response.ResponseCode.OK);
    }

    @Override
    public CashDrawerStatus handle(CashDrawerStatusQuery cashDrawerStatusQuery) {
        ReadStatusResponse response;
        boolean drawerState = false;
        try {
            response = driver.execute(new ReadStatusCommand());
            drawerState = response.status().printerConfig().isCashDrawerOpen();
        } catch(PrinterDriverException e) {
            e.printStackTrace();
            // Only PrinterDriverException maps to UNKNOWN; other exceptions from the driver
            // propagate.
            return CashDrawerStatus.UNKNOWN;
        }

        // With NEGATIVE the bit is inverted, so a reported true means CLOSED. The sign is read
        // after the driver call, so an invalid sign raises CashDrawerException instead of
        // returning UNKNOWN.
        final boolean isCashDrawerOpen = cashDrawerConfig.getStatusVoltageSign() == CashDrawerConfig.CashDrawerVoltageSign.POSITIVE
                ? drawerState
                : !drawerState;
        final CashDrawerStatus.Builder builder = new CashDrawerStatus.Builder();
        return isCashDrawerOpen
                ? builder.openStatus(CashDrawerStatus.OpenStatus.OPEN).build()
                : builder.openStatus(CashDrawerStatus.OpenStatus.CLOSED).build();
    }

}
