/*
 * Fixes the tag of ReadDayReportCommand to 0, so the request carries the single byte 0x0.
 */
package se.torrolia.fiscal.ukraine.ics.driver.request;

public class ReadDayReportTag0Command extends ReadDayReportCommand {

	@Override
	public byte tag() {
		return 0x0;
	}
}
