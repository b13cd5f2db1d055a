package cl.calbemex.ilcat.android.ilcat_response;

import cl.calbemex.ilcat.android.domain.AuthorizationType;
import cl.calbemex.ilcat.android.domain.BusinessDataField;
import cl.calbemex.ilcat.android.domain.OTTStatus;
import cl.calbemex.ilcat.android.domain.TransactionTypeGroup;
import cl.calbemex.ilcat.android.rest.response.ProcessStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable view of a pending one-time transaction; every Date and list is stored by reference.
 */
public final class PendingOTTResult implements Serializable
{
	/**
	 * This field is written only by the setter and never read back; the getter ignores it.
	 */
	private AuthorizationType			authorizationType;
	private Date								authorizationDate;
	/**
	 * Serializing needs every map value to be serializable, or the whole object fails.
	 */
	private HashMap<String, Object>		businessData;
	private List<BusinessDataField>		businessDataFields;
	/**
	 * Boxed, so null means the sender gave no value, distinct from false.
	 */
	private Boolean							canReject;
	private Date								creationDate;
	private String								description;
	private TransactionTypeGroup			group;
	private String								occ;
	/**
	 * Boxed Integer; null means no transaction code was given, and callers unboxing it will throw.
	 */
	private Integer							ott;
	private OTTStatus							ottStatus;
	private Date								processDate;
	private ProcessStatus					processStatus;
	/**
	 * Boxed; null means no count was provided, which is not the same as zero attempts left.
	 */
	private Integer							remainingOtpAttempts;
	private String								timestamp;
	private String								transactionType;
	/**
	 * Primitive, so it is false until setActiveOtp is called or the value is supplied.
	 */
	private boolean activeOtp;

	/**
	 * @return always AuthorizationType.ONLY_PIN
	 */
	public final AuthorizationType getAuthorizationType()
	{
		return AuthorizationType.ONLY_PIN;
	}

	/**
	 * @param authorizationType
	 *           ignored; the authorizationType is always set to ONLY_PIN
	 */
	public final void setAuthorizationType(final AuthorizationType authorizationType)
	{
		this.authorizationType = AuthorizationType.ONLY_PIN;
	}

	/**
	 * @return the authorizationDate
	 */
	public final Date getAuthorizationDate()
	{
		return authorizationDate;
	}

	/**
	 * @param authorizationDate
	 *           the authorizationDate to set
	 */
	public final void setAuthorizationDate(final Date authorizationDate)
	{
		this.authorizationDate = authorizationDate;
	}

	/**
	 * @return the businessData
	 */
	public final HashMap<String, Object> getBusinessData()
	{
		return businessData;
	}

	/**
	 * @param businessData
	 *           the businessData to set
	 */
	public final void setBusinessData(final HashMap<String, Object> businessData)
	{
		this.businessData = businessData;
	}

	/**
	 * @return the businessDataFields
	 */
	public final List<BusinessDataField> getBusinessDataFields()
	{
		return businessDataFields;
	}

	/**
	 * @param businessDataFields
	 *           the businessDataFields to set
	 */
	public final void setBusinessDataFields(final List<BusinessDataField> businessDataFields)
	{
		this.businessDataFields = businessDataFields;
	}

	/**
	 * @return the canReject
	 */
	public final Boolean getCanReject()
	{
		return canReject;
	}

	/**
	 * @param canReject
	 *           the canReject to set
	 */
	public final void setCanReject(final Boolean canReject)
	{
		this.canReject = canReject;
	}

	/**
	 * @return the creationDate
	 */
	public final Date getCreationDate()
	{
		return creationDate;
	}

	/**
	 * @param creationDate
	 *           the creationDate to set
	 */
	public final void setCreationDate(final Date creationDate)
	{
		this.creationDate = creationDate;
	}

	/**
	 * @return the description
	 */
	public final String getDescription()
	{
		return description;
	}

	/**
	 * @param description
	 *           the description to set
	 */
	public final void setDescription(final String description)
	{
		this.description = description;
	}

	/**
	 * @return the group
	 */
	public final TransactionTypeGroup getGroup()
	{
		return group;
	}

	/**
	 * @param group
	 *           the group to set
	 */
	public final void setGroup(final TransactionTypeGroup group)
	{
		this.group = group;
	}

	/**
	 * @return the occ
	 */
	public final String getOcc()
	{
		return occ;
	}

	/**
	 * @param occ
	 *           the occ to set
	 */
	public final void setOcc(String occ)
	{
		this.occ = occ;
	}

	/**
	 * @return the ott
	 */
	public final Integer getOtt()
	{
		return ott;
	}

	/**
	 * @param ott
	 *           the ott to set
	 */
	public final void setOtt(final Integer ott)
	{
		this.ott = ott;
	}

	/**
	 * @return the activeOtp flag
	 */
	public final boolean isActiveOtp()
	{
		return activeOtp;
	}

	/**
	 * @return the ottStatus
	 */
	public final OTTStatus getOttStatus()
	{
		return ottStatus;
	}

	/**
	 * @param ottStatus
	 *           the ottStatus to set
	 */
	public final void setOttStatus(final OTTStatus ottStatus)
	{
		this.ottStatus = ottStatus;
	}

	/**
	 * @return the processDate
	 */
	public final Date getProcessDate()
	{
		return processDate;
	}

	/**
	 * @param processDate
	 *           the processDate to set
	 */
	public final void setProcessDate(final Date processDate)
	{
		this.processDate = processDate;
	}

	/**
	 * @return the processStatus
	 */
	public final ProcessStatus getProcessStatus()
	{
		return processStatus;
	}

	/**
	 * @param processStatus
	 *           the processStatus to set
	 */
	public final void setProcessStatus(final ProcessStatus processStatus)
	{
		this.processStatus = processStatus;
	}

	/**
	 * @return the remainingOtpAttempts
	 */
	public final Integer getRemainingOtpAttempts()
	{
		return remainingOtpAttempts;
	}

	/**
	 * @param remainingOtpAttempts
	 *           the remainingOtpAttempts to set
	 */
	public final void setRemainingOtpAttempts(final Integer remainingOtpAttempts)
	{
		this.remainingOtpAttempts = remainingOtpAttempts;
	}

	/**
	 * @return the timestamp
	 */
	public final String getTimestamp()
	{
		return timestamp;
	}

	/**
	 * @param timestamp
	 *           the timestamp to set
	 */
	public final void setTimestamp(final String timestamp)
	{
		this.timestamp = timestamp;
	}

	/**
	 * @return the transactionType
	 */
	public final String getTransactionType()
	{
		return transactionType;
	}

	/**
	 * @param transactionType
	 *           the transactionType to set
	 */
	public final void setTransactionType(final String transactionType)
	{
		this.transactionType = transactionType;
	}

	/**
	 * @param activeOTP
	 *           the activeOtp flag to set
	 */
	public final void setActiveOtp(final boolean activeOTP)
	{
		this.activeOtp = activeOTP;
	}

}
