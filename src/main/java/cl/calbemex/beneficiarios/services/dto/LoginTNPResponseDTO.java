/*
 * Holds the outcome of a login call as a ResponseCode value, a free-text description and a
 * LoginTNPDTO result. Its fields carry no serialization annotations, so a field-based JSON mapper
 * such as Gson would use the field names as keys.
 */
package cl.calbemex.beneficiarios.services.dto;

import cl.calbemex.beneficiarios.services.enums.ResponseCode;

public class LoginTNPResponseDTO {
	/**
	 * Typed as the ResponseCode enum rather than a plain string, unlike the same-named field in
	 * RequestOTPResponseDTO.
	 */
	private ResponseCode responseCode;
	private String description;
	private LoginTNPDTO result;
	
	public LoginTNPResponseDTO() {
		super();
	}
	
	@Override
	public String toString() {
		return "LogintTNPResponseDTO{" +
				"responseCode=" + responseCode +
				", description='" + description + '\'' +
				", result=" + result +
				'}';
	}

	public String getDescription() {
		return description;
	}
	public ResponseCode getResponseCode() {
		return responseCode;
	}
	public LoginTNPDTO getResult() {
		return result;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setResponseCode(ResponseCode responseCode) {
		this.responseCode = responseCode;
	}
	public void setResult(LoginTNPDTO result) {
		this.result = result;
	}
	
}
