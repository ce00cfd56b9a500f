package se.torrolia.fiscal.ukraine.ics.driver.datastructure.payment;

public final class Voucher implements PaymentType {
	
	private final String authorizationCode;
	
	public Voucher(String authorizationCode) {
		// The code is stored as given, and null or empty input is not checked.
		this.authorizationCode = authorizationCode;
	}

	@Override
	public Byte code() {
		return new Byte("5");
	}

	@Override
	public String authorizationCode() {
		return authorizationCode;
	}

}
