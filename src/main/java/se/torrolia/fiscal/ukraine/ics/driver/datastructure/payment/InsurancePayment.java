/*
 * Insurance payment with code 7; its authorization code is always null.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public final class InsurancePayment implements PaymentType {

	@Override
	public Byte code() {
		return new Byte("7");
	}

	@Override
	public String authorizationCode() {
		return null;
	}

}
