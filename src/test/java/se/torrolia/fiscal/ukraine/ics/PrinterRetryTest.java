/*
 * Tests the printer's send and retry loop without a serial device. An inline `SerialPortComm`
 * takes one scripted reply from the queue per send and records the frame written. It passes the
 * reply through the read handler that the printer supplied, so framing is parsed as it would be on
 * a real line. Tests cover a NAK on every try, no reply at all, and a NAK followed by a good
 * reply.
 */
package se.torrolia.fiscal.ukraine.ics;

import static org.junit.jupiter.api.Assertions.*;
import static se.torrolia.fiscal.ukraine.ics.TestKit.*;

import java.nio.ByteBuffer;
import java.util.*;

import org.junit.jupiter.api.Test;

import se.torrolia.fiscal.library.communication.serial.*;
import se.torrolia.fiscal.ukraine.ics.communication.*;
import se.torrolia.fiscal.ukraine.ics.driver.PrinterDriverException;
import se.torrolia.fiscal.ukraine.ics.driver.request.ReadStatusCommand;

/** ICSE810TPrinterImpl over a serial port that replays scripted bytes into the read handler. */
class PrinterRetryTest {

    /** Each send takes the next scripted reply; null is no reply within the wait. */
    private final LinkedList<byte[]> replies = new LinkedList<>();
    /**
     * Raw bytes of every frame the printer handed to the port, in send order.
     */
    private final List<byte[]> written = new ArrayList<>();

    private final SerialPortComm<SerialResponse> port = new SerialPortComm<>() {
        @Override
        public Optional<SerialResponse> sendRequestAndWaitForResponse(SerialRequest request,
                SerialPortReadHandler<SerialResponse> handler, int timeoutMs) {
            written.add(request.getAsBytes());
            byte[] reply = replies.poll();
            // An empty queue gives null, which stands for the wait running out with no reply.
            return reply == null ? Optional.empty() : handler.process(ByteBuffer.wrap(reply));
        }

        @Override
        public void resetTimeout() {
        }
    };

    private final ICSE810TPrinterImpl printer = new ICSE810TPrinterImpl(port);
    /**
     * A read-status request built with order byte 7; every test sends this same command.
     */
    private final SerialCommand command = new SerialCommand.Builder(new ReadStatusCommand().getRequest((byte) 7)).build();

    @Test
    void nakOnEveryTryIsPrinterBusyAfterFourSends() {
        // Six NAKs are queued but only four are used, so the limit comes from the printer's retry
        // count and not from the end of the queue.
        for (int i = 0; i < 6; i++) {
            replies.add(bytes(NAK));
        }
        PrinterDriverException e = assertThrows(PrinterDriverException.class, () -> printer.send(command));
        assertEquals("Printer busy", e.getMessage());
        assertEquals(4, written.size());
        // Every retry writes exactly the bytes of the first try, so the order byte and check bytes
        // are not rebuilt between tries.
        written.forEach(w -> assertArrayEquals(command.getAsBytes(), w));
    }

    @Test
    void noReplyIsConnectionError() {
        // No reply is queued, so the first send gets an empty result and fails at once rather than
        // retrying.
        PrinterDriverException e = assertThrows(PrinterDriverException.class, () -> printer.send(command));
        assertEquals("Connection error.", e.getMessage());
    }

    @Test
    void nakThenAGoodReplyReturnsTheGoodOne() {
        replies.add(bytes(NAK));
        // The good reply carries check bytes, as a real frame does after DLE ETX.
        replies.add(replyFrame(true, 0x07, 0x00, 0x00, 0x00, 0x00, 0x10));
        SerialResponse response = printer.send(command).get();
        assertEquals(list(0x07, 0x00, 0x00, 0x00, 0x00, 0x10), response.dataBytes());
        assertEquals(2, written.size());
        // The returned response keeps the leading ACK in its raw bytes, while `dataBytes` gives
        // only the body.
        assertEquals(ACK, response.getAsBytes()[0]);
    }
}
