package se.torrolia.fiscal.ukraine.ics.driver.response.readstatus;

import java.util.List;

import se.torrolia.fiscal.ukraine.ics.driver.datatype.Sym;

/**
 * The manufacturing part of the status reply; its first ten bytes are the serial number in ASCII,
 * padded with spaces. The other bytes are not read.
 */
public final class ManufacturingDetails {

    private final List<Byte> bytes;

    public ManufacturingDetails(List<Byte> bytes) {
        this.bytes = bytes;
    }

    public String serialNumber() {
        return new Sym(bytes.subList(0, 10)).toString().trim();
    }

    @Override
    public String toString() {
        return "ManufacturingDetails [serialNumber=" + serialNumber() + "]";
    }
}
