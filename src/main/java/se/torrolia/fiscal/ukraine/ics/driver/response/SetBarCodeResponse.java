/*
 * The constructor discards its bytes, and the class has no state.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

public final class SetBarCodeResponse {

  public SetBarCodeResponse(List<Byte> bytes) {}
}
