package se.torrolia.fiscal.library.communication.serial;

/** Stand-in for the host POS fiscal framework: a serial port fault. */
public class SerialCommunicationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SerialCommunicationException(String message) {
        super(message);
    }

    public SerialCommunicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
