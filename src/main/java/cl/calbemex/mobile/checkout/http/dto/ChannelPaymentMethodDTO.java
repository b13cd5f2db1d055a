/*
 * Mutable holder describing one stored payment method of a channel, listed by
 * ChannelPaymentMethodResponseDTO; setters store their arguments unchanged and getters return
 * them.
 */
package cl.calbemex.mobile.checkout.http.dto;

import java.util.HashMap;

public class ChannelPaymentMethodDTO {

	private String paymentChannel;
	private HashMap<String,String> paymentMethodData;
	private String publicToken;
	private String userUid;
	/**
	 * A primitive, so it reads false until setDefault is called; the accessor pair is
	 * isDefault/setDefault rather than a get prefix.
	 */
	private boolean isDefault;

	public String getPaymentChannel() {
		return paymentChannel;
	}
	public HashMap<String, String> getPaymentMethodData() {
		return paymentMethodData;
	}
	public String getPublicToken() {
		return publicToken;
	}
	public String getUserUid() {
		return userUid;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}
	public void setPaymentMethodData(HashMap<String, String> paymentMethodData) {
		this.paymentMethodData = paymentMethodData;
	}
	public void setPublicToken(String publicToken) {
		this.publicToken = publicToken;
	}
	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}

}
