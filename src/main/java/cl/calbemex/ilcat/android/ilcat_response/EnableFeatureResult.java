/*
 * Serializable pair of an activation date and an enabled flag; the no-argument constructor leaves
 * the date null and the flag false.
 */
package cl.calbemex.ilcat.android.ilcat_response;

import java.io.Serializable;
import java.util.Date;

public class EnableFeatureResult implements Serializable
{
	private Date activationDate;
	private boolean enabled;

	public EnableFeatureResult()
	{
	}
	
	public EnableFeatureResult(Date activationDate, boolean enabled)
	{
		this.activationDate = activationDate;
		this.enabled = enabled;
	}

	public Date getActivationDate()
	{
		return activationDate;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setActivationDate(Date activationDate)
	{
		this.activationDate = activationDate;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
