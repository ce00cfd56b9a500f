package se.torrolia.fiscal.library.communication.serial;

/** Stand-in for the host POS fiscal framework: a request to write to a serial port. */
public interface SerialRequest {

    byte[] getAsBytes();
}
