/*
 * Electronic money payment with payment code 6, carrying the authorization code passed to the
 * constructor, returned unchanged.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public final class ElectronicMoney implements PaymentType {
	
	private final String authorizationCode;
	
	public ElectronicMoney(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	@Override
	public Byte code() {
		return new Byte("6");
	}

	@Override
	public String authorizationCode() {
		return authorizationCode;
	}

}
