package se.torrolia.fiscal.ukraine.ics.driver.response;

/**
 * Common printer BE command responses.
 *
 */
public interface PrinterResponse {
}
