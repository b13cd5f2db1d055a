/*
 * Wraps a LoginV2MFAuthResult under the JSON key "result" and takes its other fields from
 * BaseResponse.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class LoginV2MFAuthResponseDTO extends BaseResponse {

	@SerializedName("result")
	private LoginV2MFAuthResult result;

	/**
	 * Prints only the result; no inherited field appears in the output.
	 */
	@Override
	public String toString() {
		return "LoginV2MFAuthResponseDTO{" +
				"result=" + result +
				'}';
	}

	public LoginV2MFAuthResult getResult() {
		return result;
	}

	public void setResult(LoginV2MFAuthResult result) {
		this.result = result;
	}
}
