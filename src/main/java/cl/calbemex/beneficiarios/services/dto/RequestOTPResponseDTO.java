/*
 * Maps the reply to a one-time-password request: a response code, a description and a nested
 * RequestOTPResult under "result". It extends no base class and declares all three fields itself.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class RequestOTPResponseDTO {

	/**
	 * Kept as a string rather than the ResponseCode enum used by the other response types, so any
	 * code text in the JSON is accepted as is.
	 */
	@SerializedName("responseCode")
	private String responseCode;

	@SerializedName("description")
	private String description;

	@SerializedName("result")
	private RequestOTPResult result;

	@Override
	public String toString() {
		return "RequestOTPResponseDTO{" +
				"responseCode=" + responseCode +
				", description='" + description + '\'' +
				", result=" + result +
				'}';
	}

	public String getDescription() {
		return description;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public RequestOTPResult getResult() {
		return result;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResult(RequestOTPResult result) {
		this.result = result;
	}
}
