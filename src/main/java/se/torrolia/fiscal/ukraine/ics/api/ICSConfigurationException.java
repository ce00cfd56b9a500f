/*
 * Unchecked exception for invalid printer configuration values. Its constructors mirror those of
 * RuntimeException and pass the message, cause and suppression flags to the superclass.
 */
package se.torrolia.fiscal.ukraine.ics.api;

public class ICSConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 6457751234197347119L;

    public ICSConfigurationException() {}

    /**
     * Lets the thrower turn off suppression or stack trace capture.
     */
    public ICSConfigurationException(String message, Throwable cause, boolean enableSuppression,
                                            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public ICSConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ICSConfigurationException(String message) {
        super(message);
    }

    public ICSConfigurationException(Throwable cause) {
        super(cause);
    }

}
