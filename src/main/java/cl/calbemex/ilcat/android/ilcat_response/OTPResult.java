/*
 * Plain holder for an otp value, its signature and the seconds that remain. Fields that are never
 * set read as 0 or null.
 */
package cl.calbemex.ilcat.android.ilcat_response;

public class OTPResult
{
	/**
	 * Held as an int, so leading zeros are not kept; for example, a code of 000123 is stored as
	 * 123.
	 */
	private int otp;
	private String signature;
	private int remainsSeconds;

	public int getOtp()
	{
		return otp;
	}
	
	public int getRemainsSeconds()
	{
		return remainsSeconds;
	}
	
	public String getSignature()
	{
		return signature;
	}
	
	public void setOtp(int otp)
	{
		this.otp = otp;
	}
	
	public void setRemainsSeconds(int remainsSeconds)
	{
		this.remainsSeconds = remainsSeconds;
	}
	
	public void setSignature(String signature)
	{
		this.signature = signature;
	}
}
