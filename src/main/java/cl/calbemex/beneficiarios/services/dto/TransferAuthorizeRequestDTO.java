/*
 * Carries commerceBuyOrder and occ, the same two fields that TransferInitResponseDTO holds,
 * together with an otp code in one request.
 */
package cl.calbemex.beneficiarios.services.dto;

public class TransferAuthorizeRequestDTO {
	private String commerceBuyOrder;
	private String occ;
	private String otp;
	
	public TransferAuthorizeRequestDTO() {
		super();
	}
	
	/**
	 * Prints the fields in the reverse of their declaration order: otp, occ, then
	 * commerceBuyOrder.
	 */
	@Override
	public String toString() {
		return "TransferAuthorizeRequestDTO{" +
				"otp='" + otp + '\'' +
				", occ='" + occ + '\'' +
				", commerceBuyOrder='" + commerceBuyOrder + '\'' +
				'}';
	}

	public String getCommerceBuyOrder() {
		return commerceBuyOrder;
	}
	public String getOcc() {
		return occ;
	}
	public String getOtp() {
		return otp;
	}
	public void setCommerceBuyOrder(String commerceBuyOrder) {
		this.commerceBuyOrder = commerceBuyOrder;
	}
	public void setOcc(String occ) {
		this.occ = occ;
	}
	public void setOtp(String otp) {
		this.otp = otp;
	}
	
	
}
