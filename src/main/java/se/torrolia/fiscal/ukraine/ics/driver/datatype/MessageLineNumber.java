/*
 * Maps each header, footer and header-addition line to its byte number; the numbers don't follow
 * declaration order, so FOOTER_LINE_1 is 1.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datatype;

public enum MessageLineNumber {

	HEADER_LINE_1((byte) 0),
	HEADER_LINE_2((byte) 2),
	HEADER_LINE_3((byte) 3),
	FOOTER_LINE_1((byte) 1),
	FOOTER_LINE_2((byte) 4),
	FOOTER_LINE_3((byte) 5),
	HEADER_ADDITIONS_LINE_1((byte) 7),
	HEADER_ADDITIONS_LINE_2((byte) 6);

	private byte value;
	
	private MessageLineNumber(byte value) {
		this.value = value;
	}


	public byte getValue() {
		return value;
	}
}
