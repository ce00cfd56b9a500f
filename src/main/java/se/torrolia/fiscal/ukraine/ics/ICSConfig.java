/*
 * Supplies the serial port settings for the printer connection. Each getter asks the configuration
 * supplier for its key and passes the current field as the fallback. Without a supplier, the
 * getter returns the field directly. The with-methods replace these fallback fields in fluent
 * style. Because the supplier is asked first, a value set through a with-method only shows when
 * the supplier returns the fallback or no supplier was given.
 */
package se.torrolia.fiscal.ukraine.ics;

import se.torrolia.fiscal.library.util.ConfigurationSupplier;

public class ICSConfig {
    private static final String COM_PORT_KEY = "com.serial.port";
    private static final String BAUD_RATE_KEY = "com.serial.baudrate";
    private static final String STOP_BIT_KEY = "com.serial.stopbit";
    private static final String DATA_BITS_KEY = "com.serial.databit";
    private static final String PARITY_KEY = "com.serial.parity";
    private static final String TIMEOUT_KEY = "com.serial.timeout";

    /**
     * The defaults are COM3, 9600 baud, 1 stop bit, 8 data bits, no parity and a timeout of 2000.
     * These fields are mutable so that the with-methods can change them, and all except the
     * timeout are strings.
     */
    private String COM_PORT = "COM3";
    private String BAUD_RATE = "9600";
    private String STOP_BIT = "1";
    private String DATA_BITS = "8";
    private String PARITY = "NONE";
    private Integer TIMEOUT = 2000 ;

    private final ConfigurationSupplier configurationSupplier;

    public ICSConfig(ConfigurationSupplier configurationSupplier) {
        this.configurationSupplier = configurationSupplier;
    }

    /**
     * Without a supplier, every getter returns its field value.
     */
    public ICSConfig() {
        this.configurationSupplier = null;
    }

    public String getComPort() {
        if (configurationSupplier != null)
            return configurationSupplier.getStringOrElse(COM_PORT_KEY, COM_PORT);
        else
            return COM_PORT;
    }

    public String getBaudRate() {
        if (configurationSupplier != null)
            return configurationSupplier.getStringOrElse(BAUD_RATE_KEY, BAUD_RATE);
        else
            return BAUD_RATE;
    }

    public String getStopBit() {
        if (configurationSupplier != null)
            return configurationSupplier.getStringOrElse(STOP_BIT_KEY, STOP_BIT);
        else
            return STOP_BIT;
    }

    public String getDataBits() {
        if (configurationSupplier != null)
            return configurationSupplier.getStringOrElse(DATA_BITS_KEY, DATA_BITS);
        else
            return DATA_BITS;
    }

    public String getParity() {
        if (configurationSupplier != null)
            return configurationSupplier.getStringOrElse(PARITY_KEY, PARITY);
        else
            return PARITY;
    }

    /**
     * The timeout is the only setting read as an integer, through getIntOrElse.
     */
    public Integer getTimeout() {
        if (configurationSupplier != null)
            return configurationSupplier.getIntOrElse(TIMEOUT_KEY, TIMEOUT);
        else
            return TIMEOUT;
    }

    /**
     * Mutates this instance and returns it, so the calls can be chained.
     */
    public ICSConfig withComPort(String comPort) {
        this.COM_PORT = comPort;
        return this;
    }

    public ICSConfig withBaudRate(String baudRate) {
        this.BAUD_RATE = baudRate;
        return this;
    }

    public ICSConfig withStopBit(String stopBit) {
        this.STOP_BIT = stopBit;
        return this;
    }

    public ICSConfig withDataBits(String dataBits) {
        this.DATA_BITS = dataBits;
        return this;
    }

    public ICSConfig withParity(String parity) {
        this.PARITY = parity;
        return this;
    }

    public ICSConfig withTimeout(Integer timeout) {
        this.TIMEOUT = timeout;
        return this;
    }

}
