/*
 * Cash payment with payment code 3; it has no authorization code, so that method returns null.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public final class Cash implements PaymentType {

	@Override
	public Byte code() {
		return new Byte("3");
	}

	@Override
	public String authorizationCode() {
		return null;
	}

	@Override
	public String toString() {
		return "Cash []";
	}

}
