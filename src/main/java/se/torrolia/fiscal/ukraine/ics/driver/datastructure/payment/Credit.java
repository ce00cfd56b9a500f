/*
 * Credit payment with code 1 and a null authorization code.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public final class Credit implements PaymentType {

	@Override
	public Byte code() {
		return new Byte("1");
	}

	@Override
	public String authorizationCode() {
		return null;
	}

}
