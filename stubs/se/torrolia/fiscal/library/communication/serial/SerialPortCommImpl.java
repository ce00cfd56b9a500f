package se.torrolia.fiscal.library.communication.serial;

import java.nio.ByteBuffer;
import java.util.Optional;

import com.fazecast.jSerialComm.SerialPort;

import se.torrolia.fiscal.library.communication.serial.config.SerialPortConfig;

/**
 * Stand-in for the host POS fiscal framework: a serial port through jSerialComm. The port is opened
 * on the first send (and again after a fault), so the plug-in starts before the device is there.
 */
public class SerialPortCommImpl<T> implements SerialPortComm<T> {

    /** How long one read waits for a byte before the deadline is checked again. */
    private static final int READ_POLL_MS = 50;

    private final SerialPortConfig config;
    private SerialPort port;
    private int timeoutMs;
    private volatile long deadline;

    private SerialPortCommImpl(SerialPortConfig config) {
        this.config = config;
    }

    public static <T> SerialPortComm<T> getInstance(SerialPortConfig config) {
        return new SerialPortCommImpl<>(config);
    }

    @Override
    public void resetTimeout() {
        deadline = System.currentTimeMillis() + timeoutMs;
    }

    @Override
    public synchronized Optional<T> sendRequestAndWaitForResponse(SerialRequest request,
            SerialPortReadHandler<T> handler, int timeoutMs) {
        SerialPort port = open();
        byte[] buffer = new byte[256];
        while (port.bytesAvailable() > 0) { // stale input
            port.readBytes(buffer, Math.min(buffer.length, port.bytesAvailable()));
        }
        byte[] bytes = request.getAsBytes();
        if (port.writeBytes(bytes, bytes.length) != bytes.length) {
            throw fault("Failed to write to");
        }
        this.timeoutMs = timeoutMs;
        resetTimeout();
        while (true) {
            int read = port.readBytes(buffer, buffer.length);
            if (read < 0) {
                throw fault("Failed to read from");
            }
            if (read > 0) {
                Optional<T> response = handler.process(ByteBuffer.wrap(buffer, 0, read));
                if (response.isPresent()) {
                    return response;
                }
            } else if (System.currentTimeMillis() >= deadline) {
                if (!handler.handleTimeout()) {
                    return Optional.empty();
                }
                resetTimeout();
            }
        }
    }

    private SerialPort open() {
        if (port != null && port.isOpen()) {
            return port;
        }
        String path = config.getComport().getPath();
        try {
            SerialPort candidate = SerialPort.getCommPort(path);
            candidate.setComPortParameters(config.getBaudRate().getValue(), config.getDatabit().getValue(),
                    config.getStopbit().getValue(), config.getParity().getValue());
            candidate.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
            candidate.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING,
                    READ_POLL_MS, config.getConnectionTimeout() == null ? 0 : config.getConnectionTimeout());
            if (!candidate.openPort()) {
                throw new SerialCommunicationException(
                        "Cannot open serial port " + path + " (error " + candidate.getLastErrorCode() + ")");
            }
            port = candidate;
            return port;
        } catch (SerialCommunicationException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new SerialCommunicationException("Cannot open serial port " + path + ": " + e.getMessage(), e);
        }
    }

    /** Closes the port so that the next send opens it again. */
    private SerialCommunicationException fault(String what) {
        port.closePort();
        return new SerialCommunicationException(what + " serial port " + config.getComport().getPath());
    }
}
