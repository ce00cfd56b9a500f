/*
 * Tests the read state machine that turns incoming serial bytes into a `SerialResponse`. A
 * `SerialPortReader` starts in the ACK-waiting state with a fresh builder, and `feed` passes it
 * one buffer at a time. A response appears only when the frame is complete. The reader keeps its
 * state between calls, so a frame may be split across any number of buffers. A SYN makes the
 * reader call the timeout-reset callback, which the test counts.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import java.nio.ByteBuffer;
import java.util.*;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.ukraine.ics.communication.SerialResponse;
import se.torrolia.fiscal.ukraine.ics.communication.readstatemachine.*;

/** The reply side of the frame: the read states behind SerialPortReader, and SerialResponse.dataBytes. */
class SerialReadStatesTest {

    /**
     * Incremented by the reader's callback each time it is asked to restart its wait.
     */
    private int timeoutResets;
    private final SerialPortReader reader = new SerialPortReader(() -> timeoutResets++,
            SerialPortReadStates.WAITING_FOR_ACK, new SerialResponse.Builder());

    private Optional<SerialResponse> feed(byte... buffer) {
        return reader.process(ByteBuffer.wrap(buffer));
    }

    @Test
    void replySplitOverBuffersEndsOnTheLastCheckByteWithDleUndone() {
        // The body holds a 0x10 (DLE), which the frame doubles on the line and the read must undo.
        int[] body = {0x05, 0x21, 0x00, 0x00, 0x20, 0x10, 0x27, 0x00, 0x00};
        byte[] frame = replyFrame(true, body);
        Optional<SerialResponse> response = Optional.empty();
        // Feeding one byte per call shows that no partial frame produces a response before its
        // last check byte.
        for (int i = 0; i < frame.length; i++) {
            response = feed(frame[i]);
            assertEquals(i == frame.length - 1, response.isPresent(), "response after byte " + i);
        }
        assertEquals(list(body), response.get().dataBytes());
        // The raw bytes keep the whole frame, including the doubled DLE, except for the two check
        // bytes; only `dataBytes` undoes the doubling.
        assertEquals(frame.length - 2, response.get().getAsBytes().length, "check bytes not kept");
    }

    @Test
    void nakEndsTheReadAtOnce() {
        // The buffer holds NAK followed by bytes that would be illegal after it.
        ByteBuffer buffer = ByteBuffer.wrap(bytes(NAK, ACK, DLE));
        SerialResponse response = reader.process(buffer).get();
        assertArrayEquals(bytes(NAK), response.getAsBytes());
        assertEquals(list(), response.dataBytes());
        // The read stops right after the NAK and leaves the other two bytes unread in the buffer.
        assertEquals(2, buffer.remaining());
    }

    @Test
    void aFirstByteOtherThanAckNakOrSynIsRejected() {
        // DLE is not a valid first byte, so the reader rejects it instead of waiting.
        assertThrows(IllegalStateException.class, () -> feed(bytes(DLE)));
    }

    @Test
    void synBeforeAckIsSkippedAndRestartsTheWait() {
        // Each SYN is skipped, produces no response and triggers one timeout reset; a normal frame
        // read afterwards still parses.
        assertEquals(Optional.empty(), feed(bytes(SYN, SYN)));
        assertEquals(2, timeoutResets);
        assertEquals(list(0x02, 0x30, 0x00, 0x00, 0x00, 0x01),
                feed(replyFrame(true, 0x02, 0x30, 0x00, 0x00, 0x00, 0x01)).get().dataBytes());
    }
}
