/*
 * Wraps one status byte so that callers such as PaperStatus and Status can test single flags by
 * position; each getter asks bit() for its index, and equality and hash go by the byte value
 * alone.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datatype;

/**
 * The eight bits of one byte as flags: getFirst is bit 0 (least significant), getEighth is bit 7.
 */
public final class ByteBits {

    private final byte value;

    public ByteBits(Byte value) {
        this.value = value;
    }

    public Boolean getFirst() {
        return bit(0);
    }

    public Boolean getSecond() {
        return bit(1);
    }

    public Boolean getThird() {
        return bit(2);
    }

    public Boolean getForth() {
        return bit(3);
    }

    public Boolean getFifth() {
        return bit(4);
    }

    public Boolean getSixth() {
        return bit(5);
    }

    public Boolean getSeventh() {
        return bit(6);
    }

    public Boolean getEighth() {
        return bit(7);
    }

    private boolean bit(int index) {
        // Shifting the signed byte still gives the right answer for bit 7: 0x80 shifts to -1, and
        // -1 & 1 is 1.
        return (value >> index & 1) == 1;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ByteBits && ((ByteBits) obj).value == value;
    }
}
