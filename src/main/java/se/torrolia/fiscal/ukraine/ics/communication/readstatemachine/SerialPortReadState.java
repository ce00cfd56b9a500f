/*
 * One state of the serial reply reader; process returns true to keep reading.
 */
package se.torrolia.fiscal.ukraine.ics.communication.readstatemachine;

public interface SerialPortReadState {

  boolean process(final SerialReadContext serialReadContext, final Byte aByte);

  boolean handleTimeout(SerialReadContext serialReadContext);
}
