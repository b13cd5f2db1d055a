/*
 * Response holder wrapping a list of ChannelPaymentMethodDTO entries.
 */
package cl.calbemex.mobile.checkout.http.dto;

import java.util.List;

public class ChannelPaymentMethodResponseDTO {

	/**
	 * Package-private field; the getter returns this same list, not a copy.
	 */
	List <ChannelPaymentMethodDTO> paymentMethods;

	public List <ChannelPaymentMethodDTO> getPaymentMethods() {
		return paymentMethods;
	}

	public void setPaymentMethods(List <ChannelPaymentMethodDTO> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}
	
}
