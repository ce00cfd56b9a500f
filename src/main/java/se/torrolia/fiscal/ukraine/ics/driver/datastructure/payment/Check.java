/*
 * Check payment with payment code 2, carrying the authorization code passed to the constructor,
 * returned unchanged.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public final class Check implements PaymentType {
	
	private final String authorizationCode;
	
	public Check(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	@Override
	public Byte code() {
		return new Byte("2");
	}

	@Override
	public String authorizationCode() {
		return authorizationCode;
	}

}
