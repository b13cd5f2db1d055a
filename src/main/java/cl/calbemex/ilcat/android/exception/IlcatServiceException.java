/*
 * Checked exception that holds a numeric status and a text description, both of which can be
 * changed through setters after construction.
 */
package cl.calbemex.ilcat.android.exception;

public class IlcatServiceException extends Exception
{
	private int ilcatStatus;
	private String description;
	
	/**
	 * The description stays in its own field and is not passed to the superclass, so getMessage
	 * returns null rather than this text.
	 */
	public IlcatServiceException(int ilcatStatus, String description)
	{
		this.ilcatStatus = ilcatStatus;
		this.description = description;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public int getIlcatStatus()
	{
		return ilcatStatus;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setIlcatStatus(int ilcatStatus)
	{
		this.ilcatStatus = ilcatStatus;
	}
}
