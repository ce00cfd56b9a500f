/*
 * The reply bytes passed in are dropped, leaving each instance empty.
 */
package se.torrolia.fiscal.ukraine.ics.driver.response;

import java.util.List;

public final class ServiceReportLineResponse {
  public ServiceReportLineResponse(List<Byte> bytes) {}
}
