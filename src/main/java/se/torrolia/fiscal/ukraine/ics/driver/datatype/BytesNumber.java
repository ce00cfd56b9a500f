/*
 * Rebuilds a number from a little-endian byte list. Starting at the last byte, it shifts the
 * result left eight bits and ORs in each byte masked to 0–255, so [0x7D, 0x01] gives 0x017D.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datatype;

import java.util.List;

/**
 * Assembles a number from multiple bytes. Byte at index 0 is LSB.
 *
 */
public final class BytesNumber {

	private final List<Byte> bytes;

	public BytesNumber(List<Byte> bytes) {
		this.bytes = bytes;
	}

	public Long toLong() {
		// An empty list yields null, not zero.
		if (bytes.isEmpty()) {
			return null;
		}

		validateLength(8);

		long result = 0;

		for (int i = bytes.size() - 1; i >= 0; i--) {
			result = result << 8;
			result |= (bytes.get(i) & 0xFF);
		}

		return result;
	}

	public Integer toInteger() {
		if (bytes.isEmpty()) {
			return null;
		}

		validateLength(4);

		int result = 0;

		for (int i = bytes.size() - 1; i >= 0; i--) {
			result = result << 8;
			result |= (bytes.get(i) & 0xFF);
		}

		return result;
	}

	private void validateLength(int maxBytes) {
		// Lists longer than 8 bytes for long, or 4 bytes for int, throw NumberFormatException.
		if (bytes.size() > maxBytes) {
			throw new NumberFormatException("Value out of range. Max number of allowed bytes is " + maxBytes + " .");
		}
	}
}
