/*
 * Returns the outcome of an unenroll request as a ResponseCode value and a description, the same
 * shape as PushIdResponseDTO.
 */
package cl.calbemex.beneficiarios.services.dto;

import cl.calbemex.beneficiarios.services.enums.ResponseCode;

public class UnenrollResponseDTO {

	/**
	 * Stays null until set, because the no-argument constructor assigns nothing.
	 */
	private ResponseCode responseCode;
	private String description;

	public UnenrollResponseDTO() {
		super();
	}

	@Override
	public String toString() {
		return "UnenrollResponseDTO{" +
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
