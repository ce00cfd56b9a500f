package se.torrolia.fiscal.library.communication.serial;

import java.nio.ByteBuffer;
import java.util.Optional;

/** Stand-in for the host POS fiscal framework: turns the bytes read into a response. */
public interface SerialPortReadHandler<T> {

    /** The response once the bytes so far complete one, else empty. */
    Optional<T> process(ByteBuffer buffer);

    /** Asked when the wait runs out: true keeps waiting. */
    boolean handleTimeout();
}
