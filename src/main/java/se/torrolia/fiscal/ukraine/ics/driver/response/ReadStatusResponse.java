/*
 * Splits one reply's byte list, at construction, into a two-byte Status, a ManufacturingDetails
 * joined from two separate ranges, and a FiscalConfiguration from the bytes between those ranges;
 * the accessors return these parts unchanged.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.ByteBits;
import se.torrolia.fiscal.ukraine.ics.driver.response.readstatus.FiscalConfiguration;
import se.torrolia.fiscal.ukraine.ics.driver.response.readstatus.ManufacturingDetails;
import se.torrolia.fiscal.ukraine.ics.driver.response.readstatus.Status;

public class ReadStatusResponse {
  private final Status status;
  private final ManufacturingDetails manufacturingDetails;
  private final FiscalConfiguration fiscalConfiguration;

  public ReadStatusResponse(List<Byte> bytes) {
    status = new Status(new ByteBits(bytes.get(0)), new ByteBits(bytes.get(1)));
    // Bytes 2 to 20 are copied into a new list, so appending the last five bytes cannot change the
    // caller's list or the subList taken below.
    List<Byte> manufacturingDetailsBytes = new ArrayList<>(bytes.subList(2, 21));
    manufacturingDetailsBytes.addAll(bytes.subList(bytes.size() - 5, bytes.size()));
    manufacturingDetails = new ManufacturingDetails(manufacturingDetailsBytes);
    // This needs at least 26 bytes; for 40 bytes, indexes 21 to 34 go here and 35 to 39 go to the
    // manufacturing details.
    fiscalConfiguration = new FiscalConfiguration(bytes.subList(21, bytes.size() - 5));
  }

  public Status status() {
    return status;
  }

  public ManufacturingDetails manufacturingDetails() {
    return manufacturingDetails;
  }

  public FiscalConfiguration fiscalConfiguration() {
    return fiscalConfiguration;
  }

  @Override
  public String toString() {
    return "ReadStatusResponse{"
        + "status="
        + status
        + ", manufacturingDetails="
        + manufacturingDetails
        + ", fiscalConfiguration="
        + fiscalConfiguration
        + '}';
  }
}
