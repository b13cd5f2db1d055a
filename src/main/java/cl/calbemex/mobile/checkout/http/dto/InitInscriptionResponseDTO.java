/*
 * Response holder with two maps from string keys to arbitrary objects, one for error data and one
 * for payment method data.
 */
package cl.calbemex.mobile.checkout.http.dto;

import java.util.Map;

public class InitInscriptionResponseDTO {

	/**
	 * Values are typed Object, so readers must cast them.
	 */
	private Map <String, Object> errorData;
	private Map <String, Object> paymentMethodData;

	public Map <String, Object> getErrorData() {
		return errorData;
	}

	public Map <String, Object> getPaymentMethodData() {
		return paymentMethodData;
	}

	public void setErrorData(Map <String, Object> errorData) {
		this.errorData = errorData;
	}

	public void setPaymentMethodData(Map <String, Object> paymentMethodData) {
		this.paymentMethodData = paymentMethodData;
	}

}
