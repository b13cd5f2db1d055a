/*
 * Sends a one-time-password code with its realm under the JSON keys "realm" and "code".
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class ValidateOTPRequestDTO {

	@SerializedName("realm")
	private String realm;

	/**
	 * Kept as a string, so leading zeros in the code are preserved.
	 */
	@SerializedName("code")
	private String code;

	@Override
	public String toString() {
		return "ValidateAuthenticationRequestDTO{" +
				",realm = '" + realm + '\'' +
				",code = '" + code + '\'' +
				"}";
	}

	public String getCode() {
		return code;
	}

	public String getRealm() {
		return realm;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}
}
