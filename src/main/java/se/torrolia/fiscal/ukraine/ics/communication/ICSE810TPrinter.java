/*
 * Sends one serial command to the printer and returns its response, if any.
 */
package se.torrolia.fiscal.ukraine.ics.communication;

import java.util.Optional;

public interface ICSE810TPrinter {

  Optional<SerialResponse> send(SerialCommand serialCommand);
}
