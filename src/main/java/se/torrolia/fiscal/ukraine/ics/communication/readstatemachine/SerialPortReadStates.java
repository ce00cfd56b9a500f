/*
 * Parses a serial reply one byte at a time as a chain of states. Each constant records the byte in
 * the shared response builder, picks the next state through SerialReadContext.setState and
 * restarts the port timeout. The expected order is optional SYN bytes, then ACK, then bytes up to
 * DLE STX, then a body ended by DLE ETX, then two CRC bytes. NAK or the second CRC byte returns
 * false, which makes SerialPortReader build the response. For example, SYN ACK DLE STX 41 DLE ETX
 * c1 c2 leaves ACK DLE STX 41 DLE ETX as the raw bytes.
 */
package se.torrolia.fiscal.ukraine.ics.communication.readstatemachine;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;

import se.torrolia.fiscal.library.communication.serial.SerialSignalControlCharacters;
import se.torrolia.fiscal.library.util.converter.ConvertHexHelper;
import se.torrolia.fiscal.library.util.logging.LogFiscal;

/**
 * DLE, STX and ETX are used unqualified, so they come from the implemented
 * SerialSignalControlCharacters.
 */
public enum SerialPortReadStates implements SerialSignalControlCharacters, SerialPortReadState {

  WAITING_FOR_ACK {

    @Override
    public boolean process(final SerialReadContext serialReadContext, final Byte aByte) {
      logger.debug("WAITING_FOR_ACK " + aByte);

      // Recorded before the switch, so a NAK stays among the raw bytes of the response that the
      // reader builds next.
      serialReadContext.getSerialResponseBuilder().addRawByte(aByte);
      switch (aByte) {
        case 6: // ACK
          serialReadContext.setState(WAITING_FOR_START_DLE);
          serialReadContext.getSerialPortController().resetTimeout();
          return true;
        // Returning false ends the reader's loop at once, so the response is built from the raw
        // bytes so far, ending in this NAK, and the timeout is not restarted.
        case 21: // NAK
          return false;
        // Restarts the timeout and stays in this state, so any number of SYN bytes may come before
        // the ACK or NAK. The SYN bytes are dropped, so the raw bytes start with the ACK or NAK.
        case 22: // SYN
          serialReadContext.getSerialResponseBuilder().clear();
          serialReadContext.getSerialPortController().resetTimeout();
          return true;
        // Any other byte throws, and SerialPortReader.process does not catch it, so the exception
        // reaches its caller and the bytes after this one stay unread in the buffer.
        default:
          final ConvertHexHelper convertHexHelper = new ConvertHexHelper(StandardCharsets.UTF_8);
          final String badByte = convertHexHelper.byteToHexString(aByte);
          logger.error("Bad byte recevied while waiting for ACK: " + badByte);
          throw new IllegalStateException("Invalid response for WAITING_FOR_ACK state");
      }
    }

    @Override
    public boolean handleTimeout(final SerialReadContext serialReadContext) {
      logger.debug("WAITING_FOR_ACK handleTimeout");
      return false;
    }
  },

  WAITING_FOR_START_DLE {

    @Override
    public boolean process(final SerialReadContext serialReadContext, final Byte aByte) {
      logger.debug("WAITING_FOR_START_DLE " + aByte);

      serialReadContext.getSerialResponseBuilder().addRawByte(aByte);
      // Any byte before the DLE is kept in the raw bytes but otherwise skipped, and the state
      // stays until a DLE arrives.
      if (aByte == DLE) {
        serialReadContext.setState(WAITING_FOR_STX);
      }
      serialReadContext.getSerialPortController().resetTimeout();
      return true;
    }

    @Override
    public boolean handleTimeout(final SerialReadContext serialReadContext) {
      logger.debug("WAITING_FOR_START_DLE handleTimeout");
      return false;
    }
  },


  WAITING_FOR_STX {

    @Override
    public boolean process(final SerialReadContext serialReadContext, final Byte aByte) {
      logger.debug("WAITING_FOR_STX " + aByte);

      serialReadContext.getSerialResponseBuilder().addRawByte(aByte);
      // Any byte other than STX returns to WAITING_FOR_START_DLE, and since that byte is consumed
      // here, it is not looked at again as a possible DLE.
      if (aByte == STX) {
        serialReadContext.setState(READ_RESPONSE);
      } else {
        serialReadContext.setState(WAITING_FOR_START_DLE);
      }
      serialReadContext.getSerialPortController().resetTimeout();
      return true;
    }

    @Override
    public boolean handleTimeout(final SerialReadContext serialReadContext) {
      logger.debug("WAITING_FOR_STX handleTimeout");
      return false;
    }
  },


  READ_RESPONSE {
    @Override
    public boolean process(final SerialReadContext serialReadContext, final Byte aByte) {
      logger.debug("READ_RESPONSE " + aByte);

      // Body bytes go into the raw bytes, including the DLE and ETX that end the body, and only a
      // DLE changes the state.
      serialReadContext.getSerialResponseBuilder().addRawByte(aByte);
      if (aByte == DLE) {
        serialReadContext.setState(WAITING_FOR_ETX);
      }
      serialReadContext.getSerialPortController().resetTimeout();
      return true;
    }

    @Override
    public boolean handleTimeout(final SerialReadContext serialReadContext) {
      logger.debug("READ_RESPONSE handleTimeout");
      return false;
    }
  },

  WAITING_FOR_ETX {
    @Override
    public boolean process(final SerialReadContext serialReadContext, final Byte aByte) {
      logger.debug("WAITING_FOR_ETX " + aByte);

      serialReadContext.getSerialResponseBuilder().addRawByte(aByte);
      // Any byte after DLE other than ETX resumes the body, so a doubled DLE counts as data: in 41
      // DLE DLE ETX, the second DLE returns to READ_RESPONSE and the ETX is then read as a body
      // byte.
      if (aByte == ETX) {
        serialReadContext.setState(WAITING_FOR_CRC_L);
      } else {
        serialReadContext.setState(READ_RESPONSE);
      }

      serialReadContext.getSerialPortController().resetTimeout();
      return true;
    }

    @Override
    public boolean handleTimeout(final SerialReadContext serialReadContext) {
      logger.debug("WAITING_FOR_ETX handleTimeout");
      return false;
    }
  },

  WAITING_FOR_CRC_L {
    @Override
    public boolean process(final SerialReadContext serialReadContext, final Byte aByte) {
      logger.debug("WAITING_FOR_CRC_L " + aByte);

      // The low CRC byte is not added to the raw bytes; only the state advances and the timeout
      // restarts.
      serialReadContext.setState(WAITING_FOR_CRC_H);
      serialReadContext.getSerialPortController().resetTimeout();
      return true;
    }

    @Override
    public boolean handleTimeout(final SerialReadContext serialReadContext) {
      // The log text here is READ_CRC_L rather than the constant's name.
      logger.debug("READ_CRC_L handleTimeout");
      return false;
    }
  },

  WAITING_FOR_CRC_H {
    @Override
    public boolean process(final SerialReadContext serialReadContext, final Byte aByte) {
      logger.debug("WAITING_FOR_CRC_H " + aByte);
      return false;
    }

    @Override
    public boolean handleTimeout(final SerialReadContext serialReadContext) {
      logger.debug("WAITING_FOR_CRC_H handleTimeout");
      return false;
    }
  }
  ;

  /**
   * The constants' method bodies may use this static field, because they run only after class
   * initialisation has set it.
   */
  private static final Logger logger = LogFiscal.getLogger(SerialPortReadStates.class);

}
