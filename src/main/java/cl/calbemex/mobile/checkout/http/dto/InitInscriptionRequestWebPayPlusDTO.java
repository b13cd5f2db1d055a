/*
 * Inscription request holder that adds a commerce uid and carries payment method data as a
 * BusinessData object rather than a string map.
 */
package cl.calbemex.mobile.checkout.http.dto;

import cl.calbemex.mobile.checkout.dto.BusinessData;

public class InitInscriptionRequestWebPayPlusDTO {

	private String channelUid;
	private String commerceUid;
	/**
	 * Set and returned by reference, with no copy.
	 */
	private BusinessData paymentMethodData;

	public String getChannelUid() {
		return channelUid;
	}

	public String getCommerceUid() {
		return commerceUid;
	}

	public BusinessData getPaymentMethodData() {
		return paymentMethodData;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	public void setCommerceUid(String commerceUid) {
		this.commerceUid = commerceUid;
	}

	public void setPaymentMethodData(BusinessData paymentMethodData) {
		this.paymentMethodData = paymentMethodData;
	}

}
