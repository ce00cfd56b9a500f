/*
 * The constructor takes the reply bytes and stores nothing from them.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

public final class SwitchCutterModeResponse {

  public SwitchCutterModeResponse(List<Byte> bytes) {}
}
