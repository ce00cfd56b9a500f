/*
 * Accepts the reply bytes but keeps none of them in the object.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

public class SetDateResponse {

  public SetDateResponse(List<Byte> bytes) {}
}
