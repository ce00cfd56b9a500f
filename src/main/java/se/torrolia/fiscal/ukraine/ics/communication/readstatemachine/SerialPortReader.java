/*
 * Drives the states in SerialPortReadStates over incoming byte chunks and acts as the
 * SerialReadContext they change. The current state and the response builder are held across calls,
 * so a frame may arrive split over several buffers.
 */
package se.torrolia.fiscal.ukraine.ics.communication.readstatemachine;

import java.nio.ByteBuffer;
import java.util.Optional;

import se.torrolia.fiscal.library.communication.serial.SerialPortController;
import se.torrolia.fiscal.library.communication.serial.SerialPortReadHandler;
import se.torrolia.fiscal.ukraine.ics.communication.SerialResponse;

public class SerialPortReader implements SerialReadContext,
    SerialPortReadHandler<SerialResponse> {

  private SerialPortController serialPortController;

  /**
   * The states replace it through setState, and this class never resets it after a response is
   * built, so it stays at the last state.
   */
  private SerialPortReadState state;

  private SerialResponse.Builder responseBuilder;

  public SerialPortReader(
      final SerialPortController serialPortController,
      final SerialPortReadState state,
      final SerialResponse.Builder responseBuilder) {
    this.serialPortController = serialPortController;
    this.state = state;
    this.responseBuilder = responseBuilder;
  }

  @Override
  public SerialPortController getSerialPortController() {
    return serialPortController;
  }

  @Override
  public SerialPortReadState getState() {
    return state;
  }

  @Override
  public void setState(final SerialPortReadState state) {
    this.state = state;
  }

  @Override
  public SerialResponse.Builder getSerialResponseBuilder() {
    return responseBuilder;
  }


  @Override
  public Optional<SerialResponse> process(final ByteBuffer buffer) {
    // Feeds one byte per step until a state returns false or the buffer empties. When the read
    // finishes, later bytes stay in the buffer past its position; if the bytes run out first,
    // empty is returned and the state carries on with the next buffer.
    boolean isBusy = true;
    while (isBusy && buffer.hasRemaining()) {
      isBusy = state.process(this, buffer.get());
    }

    if (isBusy) {
      return Optional.empty();
    } else {
      return Optional.of(responseBuilder.build());
    }
  }

  @Override
  public boolean handleTimeout() {
    return state.handleTimeout(this);
  }
}
