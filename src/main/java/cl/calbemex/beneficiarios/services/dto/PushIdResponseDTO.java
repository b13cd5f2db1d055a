/*
 * Reports the outcome of a push-identifier request as a ResponseCode value plus a description, the
 * same two fields that UnenrollResponseDTO has.
 */
package cl.calbemex.beneficiarios.services.dto;

import cl.calbemex.beneficiarios.services.enums.ResponseCode;

public class PushIdResponseDTO {
	private ResponseCode responseCode;
	private String description;
	
	public PushIdResponseDTO() {
		super();
	}
	
	/**
	 * Both fields are null on a fresh instance, and the output then shows the text null.
	 */
	@Override
	public String toString() {
		return "PushIdResponseDTO{" +
				"responseCode=" + responseCode +
				", description='" + description + '\'' +
				'}';
	}

	public String getDescription() {
		return description;
	}
	public ResponseCode getResponseCode() {
		return responseCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setResponseCode(ResponseCode responseCode) {
		this.responseCode = responseCode;
	}
}
