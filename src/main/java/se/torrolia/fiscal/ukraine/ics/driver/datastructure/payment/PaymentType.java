/*
 * Each payment kind gives a one-byte code and a possibly null authorization code.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public interface PaymentType {

	public Byte code();

	public String authorizationCode();
}
