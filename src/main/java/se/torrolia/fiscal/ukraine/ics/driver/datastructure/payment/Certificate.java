/*
 * Certificate payment with payment code 4, carrying the authorization code passed to the
 * constructor, returned unchanged.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public final class Certificate implements PaymentType {
	
	private final String authorizationCode;
	
	public Certificate(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	@Override
	public Byte code() {
		return new Byte("4");
	}

	@Override
	public String authorizationCode() {
		return authorizationCode;
	}

}
