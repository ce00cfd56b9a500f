package se.torrolia.fiscal.library.communication.serial.config;

import com.fazecast.jSerialComm.SerialPort;

/** Stand-in for the host POS fiscal framework: the stop bits, with jSerialComm's value. */
public enum STOPBIT {
    ONE("1", SerialPort.ONE_STOP_BIT), TWO("2", SerialPort.TWO_STOP_BITS);

    private final String text;
    private final int value;

    STOPBIT(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** "1" or "2". */
    public static STOPBIT getStopbit(String text) {
        for (STOPBIT stopbit : values()) {
            if (stopbit.text.equals(text.trim())) {
                return stopbit;
            }
        }
        throw new IllegalArgumentException("Unsupported stop bits: " + text);
    }
}
