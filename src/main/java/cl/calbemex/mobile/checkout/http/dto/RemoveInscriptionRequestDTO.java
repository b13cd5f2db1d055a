/*
 * Request holder pairing a channel uid with a string map of payment method data, stored and
 * returned by reference without validation.
 */
package cl.calbemex.mobile.checkout.http.dto;

import java.util.Map;

public class RemoveInscriptionRequestDTO {

	private String channelUid;
	private Map <String, String> paymentMethodData;

	public String getChannelUid() {
		return channelUid;
	}

	public Map <String, String> getPaymentMethodData() {
		return paymentMethodData;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	public void setPaymentMethodData(Map <String, String> paymentMethodData) {
		this.paymentMethodData = paymentMethodData;
	}

}
