/*
 * Pairs an account id with a refresh token for a token renewal request, using a no-argument
 * constructor and plain accessors.
 */
package cl.calbemex.beneficiarios.services.dto;

public class RefreshTokenTNPRequestDTO {
	private String accountId;
	private String refreshToken;
	
	public RefreshTokenTNPRequestDTO() {
		super();
	}
	
	/**
	 * Both values are wrapped in quotes, so a null field shows as 'null' in quotes.
	 */
	@Override
	public String toString() {
		return "RefreshTokenTNPRequestDTO{" +
				"accountId='" + accountId + '\'' +
				", refreshToken='" + refreshToken + '\'' +
				'}';
	}

	public String getAccountId() {
		return accountId;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	
	
}
