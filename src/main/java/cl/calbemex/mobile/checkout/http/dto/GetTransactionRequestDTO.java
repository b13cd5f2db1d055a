/*
 * Mutable holder for the identifiers used to look up a transaction: application uid, commerce uid,
 * occ and token.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class GetTransactionRequestDTO {

    private String applicationUid;
	private String commerceUid;
	private String occ;
	/**
	 * All four fields stay null until set; nothing here checks that any of them is present.
	 */
	private String token;

    public String getApplicationUid() {
        return applicationUid;
    }

	public String getCommerceUid() {
		return commerceUid;
	}

	public String getOcc() {
		return occ;
	}

	public String getToken() {
		return token;
	}

    public void setApplicationUid(String applicationUid) {
        this.applicationUid = applicationUid;
    }

	public void setCommerceUid(String commerceUid) {
		this.commerceUid = commerceUid;
	}

	public void setOcc(String occ) {
		this.occ = occ;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
