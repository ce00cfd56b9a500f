/*
 * Keeps a reply's bytes and turns the first three into a LocalTime only when asked.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.time.LocalTime;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.BCDByte;

public class ReadTimeResponse {
  private final List<Byte> bytes;

  public ReadTimeResponse(List<Byte> bytes) {
    this.bytes = bytes;
  }

  /**
   * Each call decodes again, using bytes 0, 1 and 2 as hours, minutes and seconds; LocalTime.of
   * throws if a value is out of range, and toString can throw for the same reason.
   */
  public LocalTime time() {
    BCDByte hours = new BCDByte(bytes.get(0));
    BCDByte minutes = new BCDByte(bytes.get(1));
    BCDByte seconds = new BCDByte(bytes.get(2));
    return LocalTime.of(hours.toInteger(), minutes.toInteger(), seconds.toInteger());
  }

  @Override
  public String toString() {
    return "ReadTimeResponse [time= " + this.time() + "]";
  }
}
