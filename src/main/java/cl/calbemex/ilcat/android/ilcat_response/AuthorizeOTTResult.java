/*
 * Serializable result of an authorisation, holding a code, its date, a business data map and an
 * occ string. Every field is filled through a setter and is null until set.
 */
package cl.calbemex.ilcat.android.ilcat_response;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public final class AuthorizeOTTResult implements Serializable
{
	private String								authorizationCode;
	private Date								authorizationDate;
	/**
	 * Serializing this object succeeds only if every value in the map is itself serializable.
	 */
	private HashMap<String, Object>		businessData;
	private String								occ;

	public final String getAuthorizationCode()
	{
		return authorizationCode;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this result.
	 */
	public final Date getAuthorizationDate()
	{
		return authorizationDate;
	}

	public final HashMap<String, Object> getBusinessData()
	{
		return businessData;
	}

	public final String getOcc()
	{
		return occ;
	}

	public final void setAuthorizationCode(final String authorizationCode)
	{
		this.authorizationCode = authorizationCode;
	}

	public final void setAuthorizationDate(final Date authorizationDate)
	{
		this.authorizationDate = authorizationDate;
	}

	public final void setBusinessData(final HashMap<String, Object> businessData)
	{
		this.businessData = businessData;
	}

	public final void setOcc(String occ)
	{
		this.occ = occ;
	}

}
