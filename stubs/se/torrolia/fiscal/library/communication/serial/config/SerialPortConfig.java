package se.torrolia.fiscal.library.communication.serial.config;

/** Stand-in for the host POS fiscal framework: the serial port settings; built by SerialPortConfigBuilder. */
public class SerialPortConfig {

    private final COMPORT comport;
    private final BAUDRATE baudRate;
    private final STOPBIT stopbit;
    private final DATABIT databit;
    private final PARITY parity;
    private final Integer connectionTimeout;

    SerialPortConfig(COMPORT comport, BAUDRATE baudRate, STOPBIT stopbit, DATABIT databit, PARITY parity,
            Integer connectionTimeout) {
        this.comport = comport;
        this.baudRate = baudRate;
        this.stopbit = stopbit;
        this.databit = databit;
        this.parity = parity;
        this.connectionTimeout = connectionTimeout;
    }

    public COMPORT getComport() {
        return comport;
    }

    public BAUDRATE getBaudRate() {
        return baudRate;
    }

    public STOPBIT getStopbit() {
        return stopbit;
    }

    public DATABIT getDatabit() {
        return databit;
    }

    public PARITY getParity() {
        return parity;
    }

    /** Milliseconds; used as the write timeout. */
    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }
}
