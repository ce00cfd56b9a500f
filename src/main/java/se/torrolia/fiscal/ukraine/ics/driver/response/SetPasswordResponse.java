/*
 * The given data is not stored or read, so instances are empty.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

public class SetPasswordResponse {

  public SetPasswordResponse(List<Byte> data) {}
}
