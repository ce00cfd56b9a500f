/*
 * Unchecked exception raised for invalid cash drawer configuration; it carries only a message.
 */
package se.torrolia.fiscal.ukraine.cashdrawer;

public class CashDrawerException extends RuntimeException {

    private static final long serialVersionUID = -5948227088520478123L;

    public CashDrawerException(String message) {
        super(message);
    }

}
