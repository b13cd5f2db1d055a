package cl.calbemex.mobile.checkout.http.dto;

/**
 * Reply of setDefault: the token of the card now marked as default.
 */
public class SetDefaultPaymentMethodResponseDTO {

	/**
	 * No setter exists, so getToken returns null unless the field is filled from outside this
	 * class.
	 */
	private String token;

	public String getToken() {
		return token;
	}

}
