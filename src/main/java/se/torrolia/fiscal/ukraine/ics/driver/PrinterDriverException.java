/*
 * Unchecked exception that carries a message plus the printer error keys that caused it, for
 * callers to inspect.
 */
package se.torrolia.fiscal.ukraine.ics.driver;

import java.util.List;

public class PrinterDriverException extends RuntimeException {

  private static final long serialVersionUID = -3301907006234761456L;
  private List<String> errorCodes;

  public List<String> getErrorCodes() {
    return errorCodes;
  }

  public PrinterDriverException(String message, List<String> errorCodes) {
    super(message);
    this.errorCodes = errorCodes;
  }

  /**
   * Leaves errorCodes null, so getErrorCodes returns null.
   */
  public PrinterDriverException(String message) {
    super(message, null);
  }
}
