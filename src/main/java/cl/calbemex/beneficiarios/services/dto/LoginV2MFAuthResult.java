/*
 * Carries the payload of a login reply: a commerce session, a mobile checkout token, an internal
 * session and an email notice, each bound to its JSON key by a Gson annotation. It has the same
 * first three fields and keys as LoginV2ResponseDTO and adds messageEmailSent.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class LoginV2MFAuthResult {

	@SerializedName("commerceSession")
	private CommerceSessionDTO commerceSession;

	@SerializedName("mobileCheckoutToken")
	private String mobileCheckoutToken;

	/**
	 * The JSON key is "internalSession" while the Java field is calbemexSession. Gson maps by the
	 * annotation, so renaming the field does not change the wire format.
	 */
	@SerializedName("internalSession")
	private CalbemexSessionDTO calbemexSession;

	/**
	 * Uses the same key as RequestOTPResult, so both types read the email notice from identically
	 * named JSON.
	 */
	@SerializedName("messageEmailSent")
	private String messageEmailSent;

	/**
	 * Prints three of the four fields; messageEmailSent does not appear in the output.
	 */
	@Override
	public String toString() {
		return "LoginV2MFAuthResult{" +
				"commerceSession=" + commerceSession +
				", mobileCheckoutToken='" + mobileCheckoutToken + '\'' +
				", calbemexSession=" + calbemexSession +
				'}';
	}

	public CommerceSessionDTO getCommerceSession() {
		return commerceSession;
	}

	public CalbemexSessionDTO getCalbemexSession() {
		return calbemexSession;
	}

	public String getMessageEmailSent() {
		return messageEmailSent;
	}

	public String getMobileCheckoutToken() {
		return mobileCheckoutToken;
	}

	public void setCommerceSession(CommerceSessionDTO commerceSession) {
		this.commerceSession = commerceSession;
	}

	public void setCalbemexSession(CalbemexSessionDTO calbemexSession) {
		this.calbemexSession = calbemexSession;
	}

	public void setMessageEmailSent(String messageEmailSent) {
		this.messageEmailSent = messageEmailSent;
	}

	public void setMobileCheckoutToken(String mobileCheckoutToken) {
		this.mobileCheckoutToken = mobileCheckoutToken;
	}
}
