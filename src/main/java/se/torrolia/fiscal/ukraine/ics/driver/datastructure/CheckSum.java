package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

/**
 * An interface for all type of checksum used for request and response. Any
 * class implementing the interface has to supply a method to calculate the
 * checksum.
 *
 */
public interface CheckSum {

    /**
     * Calculates the checksum for this object.
     * 
     * @return the calculated checksum.
     */
    Byte calculate();
}
