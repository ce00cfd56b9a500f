package se.torrolia.fiscal.library.communication.serial.config;

/**
 * Stand-in for the host POS fiscal framework: builds a SerialPortConfig. The port is required; the
 * rest defaults to 9600 8N1 and 2000 ms.
 */
public class SerialPortConfigBuilder {

    private COMPORT comport;
    private BAUDRATE baudRate = BAUDRATE.B9600;
    private STOPBIT stopbit = STOPBIT.ONE;
    private DATABIT databit = DATABIT.EIGHT;
    private PARITY parity = PARITY.NONE;
    private Integer connectionTimeout = 2000;

    public SerialPortConfigBuilder withComport(COMPORT comport) {
        this.comport = comport;
        return this;
    }

    public SerialPortConfigBuilder withBaudRate(BAUDRATE baudRate) {
        this.baudRate = baudRate;
        return this;
    }

    public SerialPortConfigBuilder withStopbit(STOPBIT stopbit) {
        this.stopbit = stopbit;
        return this;
    }

    public SerialPortConfigBuilder withDatabit(DATABIT databit) {
        this.databit = databit;
        return this;
    }

    public SerialPortConfigBuilder withParity(PARITY parity) {
        this.parity = parity;
        return this;
    }

    public SerialPortConfigBuilder withConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public SerialPortConfig build() {
        if (comport == null) {
            throw new IllegalStateException("No serial port given");
        }
        return new SerialPortConfig(comport, baudRate, stopbit, databit, parity, connectionTimeout);
    }
}
