/*
 * Plain mutable holder for the fields of an authorize request: each setter stores its argument and
 * the matching getter returns it unchanged, with no validation, defaults or copying, so every
 * field stays null until set.
 */
package cl.calbemex.mobile.checkout.http.dto;

import java.util.HashMap;

public class AuthorizeRequestDTO {

	private String channelUid;
	private String commerceUid;
	private String occ;
	/**
	 * The getter and setter share this map by reference, so a caller that changes the returned map
	 * also changes the request.
	 */
	private HashMap<String,String> paymentData;
	private String paymentMethodIdentifier;
	public String getChannelUid() {
		return channelUid;
	}
	public String getCommerceUid() {
		return commerceUid;
	}
	public String getOcc() {
		return occ;
	}
	public HashMap<String, String> getPaymentData() {
		return paymentData;
	}
	public String getPaymentMethodIdentifier() {
		return paymentMethodIdentifier;
	}
	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}
	public void setCommerceUid(String commerceUid) {
		this.commerceUid = commerceUid;
	}
	public void setOcc(String occ) {
		this.occ = occ;
	}
	public void setPaymentData(HashMap<String, String> paymentData) {
		this.paymentData = paymentData;
	}
	public void setPaymentMethodIdentifier(String paymentMethodIdentifier) {
		this.paymentMethodIdentifier = paymentMethodIdentifier;
	}
	
}
