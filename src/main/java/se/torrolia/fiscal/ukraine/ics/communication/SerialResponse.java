package se.torrolia.fiscal.ukraine.ics.communication;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.library.communication.serial.SerialSignalControlCharacters;
import se.torrolia.fiscal.ukraine.ics.driver.datatype.PrimitiveBytes;

/**
 * A reply as the read states recorded it: ACK or NAK first, then DLE STX, the body and DLE ETX.
 */
public final class SerialResponse implements SerialSignalControlCharacters {

    private final byte[] rawBytes;

    private SerialResponse(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    /**
     * Every byte as received, without the check bytes.
     */
    public byte[] getAsBytes() {
        return rawBytes.clone();
    }

    /**
     * The body between DLE STX and DLE ETX with each doubled DLE undone: order number, command
     * code, status, result, reserve and data. Empty when no frame was received.
     */
    public List<Byte> dataBytes() {
        List<Byte> data = new ArrayList<>();
        int i = 0;
        while (i + 1 < rawBytes.length && !(rawBytes[i] == DLE && rawBytes[i + 1] == STX)) {
            i++;
        }
        for (i += 2; i < rawBytes.length; i++) {
            if (rawBytes[i] == DLE && i + 1 < rawBytes.length) {
                if (rawBytes[i + 1] == ETX) {
                    break;
                }
                if (rawBytes[i + 1] == DLE) {
                    i++;
                }
            }
            data.add(rawBytes[i]);
        }
        return data;
    }

    @Override
    public String toString() {
        return "SerialResponse " + new PrimitiveBytes(rawBytes).toListOfBytes();
    }

    public static final class Builder {

        private final List<Byte> rawBytes = new ArrayList<>();

        public Builder clear() {
            rawBytes.clear();
            return this;
        }

        public Builder addRawByte(Byte aByte) {
            rawBytes.add(aByte);
            return this;
        }

        public SerialResponse build() {
            byte[] bytes = new byte[rawBytes.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = rawBytes.get(i);
            }
            return new SerialResponse(bytes);
        }
    }
}
