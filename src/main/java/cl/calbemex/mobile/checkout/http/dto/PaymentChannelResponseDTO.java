/*
 * Wraps the list of payment channels in a channel reply and exposes it through one getter, with no
 * setter.
 */
package cl.calbemex.mobile.checkout.http.dto;

import java.util.List;

/**
 * Channels answered by getPaymentChannels.
 */
public class PaymentChannelResponseDTO {

	private List <PaymentChannelDTO> paymentChannels;

	public List <PaymentChannelDTO> getPaymentChannels() {
		return paymentChannels;
	}

}
