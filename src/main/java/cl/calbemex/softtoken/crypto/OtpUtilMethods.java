/*
 * Minimal OTP contract: key derivation, and OTP generation returning its codes as an int array.
 */
package cl.calbemex.softtoken.crypto;

public interface OtpUtilMethods {
	String deriveKey(final String secretB64, final int hashIdx, final String[] data, final String hfingerprint);

	int[] generateOtp(final String secret, final String hfingerprint, final long movable);
}
