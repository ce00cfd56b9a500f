package se.torrolia.fiscal.ukraine.ics.communication;

import java.io.ByteArrayOutputStream;
import java.util.List;

import se.torrolia.fiscal.library.communication.serial.SerialRequest;
import se.torrolia.fiscal.library.communication.serial.SerialSignalControlCharacters;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.CheckSum;
import se.torrolia.fiscal.ukraine.ics.driver.datastructure.command.CommandRequest;

/**
 * One request frame: DLE STX, the request bytes with every DLE doubled, DLE ETX, then the two check
 * bytes. The check is the 16-bit sum of the request bytes before doubling, low byte first.
 */
public final class SerialCommand implements SerialRequest, SerialSignalControlCharacters {

    private final byte[] bytes;

    private SerialCommand(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getAsBytes() {
        return bytes.clone();
    }

    /**
     * The low (shift 0) or high (shift 8) byte of the sum of the body bytes, each taken unsigned.
     */
    static CheckSum checkByte(List<Byte> body, int shift) {
        return () -> (byte) (body.stream().mapToInt(b -> b & 0xFF).sum() >> shift);
    }

    public static final class Builder {

        private final CommandRequest request;

        public Builder(CommandRequest request) {
            this.request = request;
        }

        public SerialCommand build() {
            List<Byte> body = request.getBytes();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(DLE);
            frame.write(STX);
            for (Byte b : body) {
                if (b == DLE) {
                    frame.write(DLE);
                }
                frame.write(b);
            }
            frame.write(DLE);
            frame.write(ETX);
            frame.write(checkByte(body, 0).calculate());
            frame.write(checkByte(body, 8).calculate());
            return new SerialCommand(frame.toByteArray());
        }
    }
}
