/*
 * Sends a serial command to the printer and retries while the answer is NAK or missing. A missing
 * or NAK final answer becomes a PrinterDriverException. One response builder and one reader state
 * machine are reused across attempts, so both are reset before each send.
 */
package se.torrolia.fiscal.ukraine.ics.communication;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

import se.torrolia.fiscal.library.communication.serial.SerialCommunicationException;
import se.torrolia.fiscal.library.communication.serial.SerialPortComm;
import se.torrolia.fiscal.library.util.logging.LogFiscal;
import se.torrolia.fiscal.ukraine.ics.communication.readstatemachine.SerialPortReadStates;
import se.torrolia.fiscal.ukraine.ics.communication.readstatemachine.SerialPortReader;
import se.torrolia.fiscal.ukraine.ics.driver.PrinterDriverException;

/**
 * The {@link ICSE810TPrinterImpl} is used to send commands to the printer and handle its answer, or
 * the lack of it.
 */
public class ICSE810TPrinterImpl implements ICSE810TPrinter{

  private final Logger LOGGER = LogFiscal.getLogger(getClass());
  /**
   * Pause in milliseconds between attempts after a NAK.
   */
  private static final int TIMEOUT = 200;
  private final SerialPortComm<SerialResponse> serialCommPort;

  public ICSE810TPrinterImpl(SerialPortComm<SerialResponse> serialPortComm) {
    this.serialCommPort = serialPortComm;
  }

  @Override
  public Optional<SerialResponse> send(SerialCommand serialCommand) {
    SerialResponse.Builder responseBuilder = new SerialResponse.Builder();
    SerialPortReader serialReader =
        new SerialPortReader(serialCommPort, SerialPortReadStates.WAITING_FOR_ACK,
            responseBuilder);
    Optional<SerialResponse> optionalSerialResponse = Optional.empty();

    // The post-increment runs only after a NAK because && short-circuits. Attempts one to three
    // see 0, 1 and 2, all below 3, and retry; the fourth sees 3 and stops, so at most four sends
    // are made.
    int repeatTimes = 0;
    do {
      // Resetting the builder and the reader state keeps bytes from a previous attempt out of this
      // one.
      responseBuilder.clear();
      serialReader.setState(SerialPortReadStates.WAITING_FOR_ACK);

      try {
        optionalSerialResponse =
            serialCommPort.sendRequestAndWaitForResponse(serialCommand, serialReader, 2000);
      } catch (SerialCommunicationException e) {
        LOGGER.error(e.getMessage(), e);
      }

      if (isNAK(optionalSerialResponse)) {
        waitAMoment();
      }

    } while (isNAK(optionalSerialResponse) && repeatTimes++ < 3);

    // Either throws, or leaves a present response whose first byte is not 0x15.
    checkForErrorsWithThrowingException(optionalSerialResponse);

    return optionalSerialResponse;
  }

  private void checkForErrorsWithThrowingException(Optional<SerialResponse> optionalSerialResponse) {

    // Checked before the NAK test because an empty response also counts as NAK, which gives it its
    // own message.
    if (!optionalSerialResponse.isPresent()) {
      String msg = "Connection error.";
      throwExceptionWithMessage(msg);
    }

    if (isNAK(optionalSerialResponse)) {
      String msg = "Printer busy";
      throwExceptionWithMessage(msg);
    }
  }

  private void waitAMoment() {
    try {
      TimeUnit.MILLISECONDS.sleep(TIMEOUT);
    } catch (InterruptedException e) {
      LOGGER.warn(e.getMessage(), e);
    }
  }

  private void throwExceptionWithMessage(String msg) {
    LOGGER.error(msg);
    throw new PrinterDriverException(msg);
  }

  /**
   * No response counts as NAK. A present response counts only when it is non-empty and starts with
   * 0x15; an empty byte array does not.
   */
  private boolean isNAK(Optional<SerialResponse> optionalSerialResponse) {
    return !optionalSerialResponse.isPresent()
        || optionalSerialResponse.get().getAsBytes().length != 0
            && optionalSerialResponse.get().getAsBytes()[0] == 0x15;
  }
}
