/*
 * Holds one session token string with no annotation, so a field-based JSON mapping would use the
 * key sessionToken.
 */
package cl.calbemex.beneficiarios.services.dto;

public class SessionDTO {
	
	private String sessionToken;

	@Override
	public String toString() {
		return "SessionDTO{" +
				"sessionToken='" + sessionToken + '\'' +
				'}';
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
