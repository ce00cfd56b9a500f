/*
 * The reply bytes are ignored, so no field or accessor exists here.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

public class SetTimeResponse {

  public SetTimeResponse(List<Byte> bytes) {}
}
