/*
 * Gives each read state the port controller, the response builder and the current-state slot it
 * changes through setState.
 */
package se.torrolia.fiscal.ukraine.ics.communication.readstatemachine;

import se.torrolia.fiscal.library.communication.serial.SerialPortController;
import se.torrolia.fiscal.ukraine.ics.communication.SerialResponse;

public interface SerialReadContext {

   SerialPortController getSerialPortController();

   SerialPortReadState getState();

   void setState(SerialPortReadState state);

   SerialResponse.Builder getSerialResponseBuilder();
}
