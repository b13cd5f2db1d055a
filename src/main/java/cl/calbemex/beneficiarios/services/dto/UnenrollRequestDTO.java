/*
 * Pairs an ilcatId with a userId for an unenroll request; both are free strings with plain
 * accessors and no checks.
 */
package cl.calbemex.beneficiarios.services.dto;

public class UnenrollRequestDTO {
	private String ilcatId;
	private String userId;
	
	public UnenrollRequestDTO() {
		super();
	}
	
	@Override
	public String toString() {
		return "UnenrollRequestDTO{" +
				"ilcatId='" + ilcatId + '\'' +
				", userId='" + userId + '\'' +
				'}';
	}

	public String getIlcatId() {
		return ilcatId;
	}
	public String getUserId() {
		return userId;
	}
	public void setIlcatId(String ilcatId) {
		this.ilcatId = ilcatId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	
}
