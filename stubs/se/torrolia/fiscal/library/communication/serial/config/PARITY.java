package se.torrolia.fiscal.library.communication.serial.config;

import com.fazecast.jSerialComm.SerialPort;

/** Stand-in for the host POS fiscal framework: the parity, with jSerialComm's value. */
public enum PARITY {
    NONE(SerialPort.NO_PARITY), ODD(SerialPort.ODD_PARITY), EVEN(SerialPort.EVEN_PARITY);

    private final int value;

    PARITY(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** "NONE", "ODD" or "EVEN", in any case. */
    public static PARITY getParity(String text) {
        try {
            return valueOf(text.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Unsupported parity: " + text);
        }
    }
}
