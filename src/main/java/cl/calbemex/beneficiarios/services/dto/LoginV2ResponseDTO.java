/*
 * Maps a login response whose commerce session, mobile checkout token and internal session sit at
 * the top level of the JSON, with no wrapping result object and no base class.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class LoginV2ResponseDTO {

	@SerializedName("commerceSession")
	private CommerceSessionDTO commerceSession;

	/**
	 * Read as a plain string; Gson leaves it null when the key is absent from the JSON.
	 */
	@SerializedName("mobileCheckoutToken")
	private String mobileCheckoutToken;

	/**
	 * The JSON key "internalSession" is bound to the field calbemexSession. Keep the annotation if
	 * the field is renamed.
	 */
	@SerializedName("internalSession")
	private CalbemexSessionDTO calbemexSession;

	/**
	 * The internal session is labelled with the Java field name here, not with its JSON key.
	 */
	@Override
	public String toString() {
		return "LoginV2ResponseDTO{" +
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

	public String getMobileCheckoutToken() {
		return mobileCheckoutToken;
	}

	public void setCommerceSession(CommerceSessionDTO commerceSession) {
		this.commerceSession = commerceSession;
	}

	public void setCalbemexSession(CalbemexSessionDTO calbemexSession) {
		this.calbemexSession = calbemexSession;
	}

	public void setMobileCheckoutToken(String mobileCheckoutToken) {
		this.mobileCheckoutToken = mobileCheckoutToken;
	}
}
