/*
 * Card payment with payment code 0, carrying the authorization code passed to the constructor,
 * returned unchanged.
 */
package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public final class Card implements PaymentType {
	
	private final String authorizationCode;
	
	public Card(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
	
	@Override
	public Byte code() {
		return new Byte("0");
	}

	@Override
	public String authorizationCode() {
		return authorizationCode;
	}

}
