package se.torrolia.fiscal.library.communication.serial.config;

/** Stand-in for the host POS fiscal framework: the serial device path, e.g. /dev/ttyS0 or a pty link. */
public final class COMPORT {

    private final String path;

    private COMPORT(String path) {
        this.path = path;
    }

    public static COMPORT getComport(String path) {
        if (path == null || path.isBlank()) {
            throw new IllegalArgumentException("No serial port given");
        }
        return new COMPORT(path.trim());
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
