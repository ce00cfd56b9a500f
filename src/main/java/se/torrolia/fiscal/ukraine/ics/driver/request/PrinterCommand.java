/*
 * Each command turns itself into a CommandRequest, using the order number the caller passes in.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

public interface PrinterCommand {

	CommandRequest getRequest(Byte orderNumber);
}
