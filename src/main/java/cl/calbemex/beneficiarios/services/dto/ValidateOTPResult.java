/*
 * Holds the commerce session returned after a one-time-password check, read from the key
 * "commerceSession".
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class ValidateOTPResult {

	@SerializedName("commerceSession")
	private CommerceSessionDTO commerceSession;

	@Override
	public String toString() {
		return "Result{" +
				"commerceSession = '" + commerceSession + '\'' +
				"}";
	}

	public CommerceSessionDTO getCommerceSession() {
		return commerceSession;
	}

	/**
	 * Gson sets the field directly, so this setter's name, which differs from the getter's, has no
	 * effect on the JSON mapping.
	 */
	public void setCommerceSessionDTO(CommerceSessionDTO commerceSession) {
		this.commerceSession = commerceSession;
	}
}
