package se.torrolia.fiscal.ukraine.ics.driver.response;

/**
 * 57: Read daily tag NO response.
 */
public class ReadDayReportNoTagResponse {
}
