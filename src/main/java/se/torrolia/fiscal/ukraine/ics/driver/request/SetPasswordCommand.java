/*
 * Builds the request for printer command 5, which changes the password of one principal. The
 * parameters are the current password, the principal's code byte and the new password, all read
 * from the fields at each getRequest call.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPassword;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterPrincipal;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

/**
 * 5 (R): Set password for specifed subscriber
 *
 */
public class SetPasswordCommand implements PrinterCommand {

    /**
     * 5 (R): Set password for specifed subscriber code name.
     */
    public static final Byte COMMAND_CODE = (byte) 5;
    private final PrinterPassword oldPassword;
    private final PrinterPassword newPassword;
    private final PrinterPrincipal principal;

    /**
     * @param actualPrinterPassword
     *            Actual printer password
     * @param newPassword
     *            Password to update
     * @param printerPrincipal
     *            PrinterPrincipal
     */
    public SetPasswordCommand(final PrinterPassword actualPrinterPassword, final PrinterPassword newPassword,
            final PrinterPrincipal printerPrincipal) {
        this.oldPassword = actualPrinterPassword;
        this.newPassword = newPassword;
        this.principal = printerPrincipal;
    }

    @Override
    public CommandRequest getRequest(final Byte orderNumber) {
        // The append order is the wire layout: old password, principal value, new password.
        // Swapping these steps would put the passwords in each other's positions. Each password
        // adds whatever bytes() returns, with no length prefix added here.
        List<Byte> bytes = new ArrayList<>();
        bytes.addAll(this.oldPassword.bytes());
        bytes.add(this.principal.value);
        bytes.addAll(this.newPassword.bytes());

        return new CommandRequest(orderNumber, COMMAND_CODE, bytes);
    }
}
