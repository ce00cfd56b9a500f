/*
 * Builds the byte payloads for logging a cashier in and out. Both payloads start with the password
 * bytes followed by the principal's byte code. Log-in then adds a name length byte and at most 15
 * name bytes, while log-out adds a single zero byte.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure;

import java.util.ArrayList;
import java.util.List;

/**
 * Representing a printer cashier, containing a password and a name.
 *
 */
public final class PrinterCashier {
    private final PrinterPrincipal principal;
    private final PrinterPassword password;
    private final String name;

    public PrinterCashier(PrinterPrincipal principal, PrinterPassword password, String name) {
        this.principal = principal;
        this.password = password;
        this.name = name;
    }

    public List<Byte> logInBytes() {
        return cashierName(bytes());
    }

    public List<Byte> logOutBytes() {
        List<Byte> res = bytes();
        res.add((byte) 0x00);
        return res;
    }

    /**
     * A new list is built on every call, so the log-in and log-out payloads never share a list.
     */
    private List<Byte> bytes() {
        List<Byte> res = new ArrayList<Byte>();
        res.addAll(password.bytes());
        res.add(principal.value);
        return res;
    }

    private List<Byte> cashierName(List<Byte> res) {
        // Names of 16 or more characters are cut to 15, so a 20-character name gives length byte
        // 15 and its first 15 characters. A 10-character name keeps all 10.
        byte max = (byte) (name.length() < 16 ? name.length() : 15);
        res.add(max);
        res.addAll(new PrinterString(name).substring(0, max).bytes());
        return res;
    }

    @Override
    public String toString() {
        // The password is left out of the text form.
        return "PrinterCashier [principal=" + principal + ", name=" + name + "]";
    }
}
