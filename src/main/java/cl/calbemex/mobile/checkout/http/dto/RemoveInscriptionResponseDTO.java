package cl.calbemex.mobile.checkout.http.dto;

import java.util.Map;

/**
 * Same shape as InitInscriptionResponseDTO; paymentMethodData carries the card's token.
 */
public class RemoveInscriptionResponseDTO {

	private Map <String, Object> paymentMethodData;

	/**
	 * The held map is returned as is, so a caller's changes show in this object.
	 */
	public Map <String, Object> getPaymentMethodData() {
		return paymentMethodData;
	}

}
