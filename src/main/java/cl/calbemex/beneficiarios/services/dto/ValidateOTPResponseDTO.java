/*
 * Wraps a ValidateOTPResult under "result" and takes its other fields from BaseResponse.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class ValidateOTPResponseDTO extends BaseResponse {

	@SerializedName("result")
	private ValidateOTPResult result;

	/**
	 * Prints only the result; no inherited field appears in the output.
	 */
	@Override
	public String toString() {
		return "MFAUthValidationResponseDTO{" +
				"result = '" + result + '\'' +
				"}";
	}

	public ValidateOTPResult getResult() {
		return result;
	}

	public void setResult(ValidateOTPResult result) {
		this.result = result;
	}
}
