package se.torrolia.fiscal.library.communication.serial.config;

/** Stand-in for the host POS fiscal framework: the data bits. */
public enum DATABIT {
    SEVEN(7), EIGHT(8);

    private final int value;

    DATABIT(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** "7" or "8". */
    public static DATABIT getDatabit(String text) {
        for (DATABIT databit : values()) {
            if (String.valueOf(databit.value).equals(text.trim())) {
                return databit;
            }
        }
        throw new IllegalArgumentException("Unsupported data bits: " + text);
    }
}
