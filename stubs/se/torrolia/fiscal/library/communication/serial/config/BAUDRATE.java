package se.torrolia.fiscal.library.communication.serial.config;

/** Stand-in for the host POS fiscal framework: the supported baud rates. */
public enum BAUDRATE {
    B9600(9600), B19200(19200), B38400(38400), B57600(57600), B115200(115200);

    private final int value;

    BAUDRATE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** E.g. "9600". */
    public static BAUDRATE getBaudrate(String text) {
        for (BAUDRATE rate : values()) {
            if (String.valueOf(rate.value).equals(text.trim())) {
                return rate;
            }
        }
        throw new IllegalArgumentException("Unsupported baud rate: " + text);
    }
}
