package se.torrolia.fiscal.library.communication.serial;

import java.util.Optional;

/** Stand-in for the host POS fiscal framework: request and response on a serial port. */
public interface SerialPortComm<T> extends SerialPortController {

    /**
     * Writes the request and feeds the bytes read to the handler until it gives a response; empty
     * when the wait of timeoutMs runs out. Port faults throw SerialCommunicationException.
     */
    Optional<T> sendRequestAndWaitForResponse(SerialRequest request, SerialPortReadHandler<T> handler,
            int timeoutMs);
}
