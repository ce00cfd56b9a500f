package se.torrolia.fiscal.library.communication.serial;

/** Stand-in for the host POS fiscal framework: what a read handler may ask of the port. */
public interface SerialPortController {

    /** Restarts the wait for the response. */
    void resetTimeout();
}
