/*
 * Maps the reply that opens a transfer, adding commerceBuyOrder and occ to the fields of
 * BaseBTResponse; these two fields match the ones TransferAuthorizeRequestDTO sends.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class TransferInitResponseDTO extends BaseBTResponse
{

	@SerializedName("commerceBuyOrder")
	private String commerceBuyOrder;

	@SerializedName("occ")
	private String occ;
	
	public TransferInitResponseDTO() {
		super();
	}
	
	/**
	 * Appends the parent's toString text after its own closing brace and a space.
	 */
	@Override
	public String toString() {
		return "TransferInitResponseDTO{" +
				"commerceBuyOrder='" + commerceBuyOrder + '\'' +
				", occ='" + occ + '\'' +
				"} " + super.toString();
	}

	public String getCommerceBuyOrder() {
		return commerceBuyOrder;
	}
	public String getOcc() {
		return occ;
	}
	public void setCommerceBuyOrder(String commerceBuyOrder) {
		this.commerceBuyOrder = commerceBuyOrder;
	}
	public void setOcc(String occ) {
		this.occ = occ;
	}
}
