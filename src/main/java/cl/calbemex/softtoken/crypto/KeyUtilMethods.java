/*
 * Contract for the soft-token operations: tokens and registration signatures with an offset given
 * either in seconds or in rounds, plus PIN encoding, OTP generation, data processing, timestamp
 * strings, key generation and key derivation. The two computeToken overloads differ only in
 * whether a round offset is supplied.
 */
package cl.calbemex.softtoken.crypto;

import cl.calbemex.softtoken.crypto.to.Otp;

import java.io.IOException;

public interface KeyUtilMethods {
	String computeAdjustedRegistrationSignature(
			final String registrationCode,
			final String userPin,
			final int serverTimeSeconds,
			final boolean roundTimestamps
	) throws IOException;

	String computeAdjustedToken(
			final String secretBase64,
			final String userPin,
			final int serverTimeSeconds,
			final boolean roundTimestamps
	);

	String computeRegistrationSignature(
			final String registrationCode,
			final String userPin,
			final int roundsOffset
	) throws IOException;

	String computeToken(
			final String secretBase64,
			final String userPin,
			final int roundsOffset
	);

	@Deprecated
	byte[] processData(final byte[] pbytes, final String vectorBase64, final boolean toEncrypt);

	String encodePin(final String pin, final String hfingerprint);

	/**
	 * In JniKeyUtil the last argument is multiplied by 60, then floored to the OTP round length.
	 */
	Otp generateOtp(final String secret, final String hfingerprint, final long movable, final int serverTimeSeconds);

	String computeToken(final String secretBase64, final String userPin);

	String getTimestamps(final int serverTimeSeconds, final boolean useRound);

	String getArchitecture();

	String generateKey();

	String deriveKey(final String secretBase64, final int hashIdx, final String[] data, final String hfingerprint);
}
