/*
 * Implements OtpUtilMethods over ActionDispatcher. OTP generation uses a zero offset and returns
 * only the numeric code in a one-element array, dropping the challenge and window offset.
 */
package cl.calbemex.softtoken.crypto;

import cl.calbemex.softtoken.crypto.to.Otp;

public class JniOtpUtil implements OtpUtilMethods {
	private final ActionDispatcher dispatcher = new ActionDispatcher();

	public static void initialize() {
	}

	@Override
	public String deriveKey(final String activationKey, final int hashIndex, final String[] data, final String hfingerprint64) {
		return ActionDispatcher.deriveKey(activationKey, hashIndex, data, hfingerprint64);
	}

	@Override
	public int[] generateOtp(final String secret, final String deviceFp, final long movable) {
		final Otp otp = ActionDispatcher.generateOtp(secret, deviceFp, movable, 0);
		return new int[]{otp.getOtp()};
	}
}
