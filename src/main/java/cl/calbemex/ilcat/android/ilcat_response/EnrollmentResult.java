/*
 * Serializable record of an enrollment's date and resulting id, filled through setters; both
 * fields are null until they are set.
 */
package cl.calbemex.ilcat.android.ilcat_response;

import java.io.Serializable;
import java.util.Date;

public final class EnrollmentResult implements Serializable
{
	private Date	enrollmentDate;
	private String	ilcatId;

	public final Date getEnrollmentDate()
	{
		return enrollmentDate;
	}

	public final String getIlcatId()
	{
		return ilcatId;
	}

	public final void setEnrollmentDate(final Date enrollmentDate)
	{
		this.enrollmentDate = enrollmentDate;
	}

	public final void setIlcatId(final String ilcatId)
	{
		this.ilcatId = ilcatId;
	}

}
