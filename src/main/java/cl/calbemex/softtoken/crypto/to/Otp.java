package cl.calbemex.softtoken.crypto.to;

/**
 * A one-time password with the HMAC it was reduced from and the seconds left in its window.
 */
public class Otp {
	private final int otp;
	private final String otpSignature;
	private final int offset;

	/**
	 * All three fields are final, so each new window needs a new Otp rather than an update.
	 */
	public Otp(final int otp, final String otpSignature, final int offset) {
		this.otp = otp;
		this.otpSignature = otpSignature;
		this.offset = offset;
	}

	public int getOtp() {
		return otp;
	}

	public String getOtpSignature() {
		return otpSignature;
	}

	public int getOffset() {
		return offset;
	}
}
