/*
 * Builds a request with command code 0x06 whose parameters are the cashier's log-in bytes. They
 * are added into a new list, so the request does not hold the list that logInBytes returned.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterCashier;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public final class LogInCommand implements PrinterCommand {

	public static final Byte COMMAND_CODE = 0x06;

	private final PrinterCashier cashier;

	public LogInCommand(PrinterCashier cashier) {
		this.cashier = cashier;
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		ArrayList<Byte> parameters = new ArrayList<Byte>();
		parameters.addAll(cashier.logInBytes());
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters);
	}

	@Override
	public String toString() {
		return "LogInCommand [cashier=" + cashier + "]";
	}
}
