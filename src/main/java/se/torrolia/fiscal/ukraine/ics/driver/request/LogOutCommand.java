/*
 * Builds a request with command code 0x06, the same code LogInCommand uses. The parameters come
 * from the cashier's logOutBytes, so only those bytes tell the two requests apart.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import java.util.ArrayList;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.PrinterCashier;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public class LogOutCommand implements PrinterCommand {

	public static final Byte COMMAND_CODE = 0x06;

	private final PrinterCashier cashier;

	public LogOutCommand(PrinterCashier cashier) {
		this.cashier = cashier;
	}

	@Override
	public CommandRequest getRequest(Byte orderNumber) {
		ArrayList<Byte> parameters = new ArrayList<Byte>();
		parameters.addAll(cashier.logOutBytes());
		return new CommandRequest(orderNumber, COMMAND_CODE, parameters);
	}

	@Override
	public String toString() {
		return "LogOutCommand [cashier=" + cashier + "]";
	}
}
