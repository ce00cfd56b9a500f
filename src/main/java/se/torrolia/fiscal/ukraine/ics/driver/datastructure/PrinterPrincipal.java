package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

/**
 * The specific cashier. Ten choices are available for all communication with
 * the printer.
 *
 */
public enum PrinterPrincipal {
    CASHIER1((byte) 0x00), CASHIER2((byte) 0x01), CASHIER3((byte) 0x02), CASHIER4((byte) 0x03), CASHIER5(
            (byte) 0x04), CASHIER6((byte) 0x05), CASHIER7((byte) 0x06), CASHIER8((byte) 0x07), PROGRAMING(
                    (byte) 0x08), REPORTS((byte) 0x09);

    /**
     * Byte sent right after the password to select the principal, from 0x00 to 0x09 in declaration
     * order.
     */
    public final byte value;

    private PrinterPrincipal(byte value) {
        this.value = value;
    }
}
