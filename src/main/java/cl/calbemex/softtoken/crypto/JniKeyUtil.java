/*
 * Implements KeyUtilMethods by handing every call to the static methods of ActionDispatcher. The
 * rounds-based variants convert a round count into seconds with SoftTokenProps.getRoundSecs and
 * always enable rounding; the adjusted variants pass their offset and rounding flag through
 * unchanged.
 */
package cl.calbemex.softtoken.crypto;

import cl.calbemex.softtoken.crypto.to.Otp;

import java.io.IOException;

public class JniKeyUtil implements KeyUtilMethods {
	private final ActionDispatcher dispatcher = new ActionDispatcher();

	@Override
	public String computeAdjustedRegistrationSignature(final String regCode, final String pin, final int secOffset,
			final boolean round) throws IOException {
		return ActionDispatcher.buildRegistrationSignature(regCode, pin, secOffset, round);
	}

	@Override
	public String computeAdjustedToken(final String secretB64, final String pin, final int secsOffset, final boolean round) {
		return ActionDispatcher.buildAdjustedToken(secretB64, pin, secsOffset, round);
	}

	@Override
	public String computeRegistrationSignature(final String registationCode, final String pin, final int roundsOffset)
			throws IOException {
		// Rounds become seconds: 2 rounds at 30 seconds each give a 60-second offset.
		final int secsOffset = roundsOffset * SoftTokenProps.getRoundSecs();
		return ActionDispatcher.buildRegistrationSignature(registationCode, pin, secsOffset, true);
	}

	@Override
	public String computeToken(final String key, final String pin, final int roundsOffset) {
		final int secsOffset = roundsOffset * SoftTokenProps.getRoundSecs();
		return ActionDispatcher.buildAdjustedToken(key, pin, secsOffset, true);
	}

	@Override
	@Deprecated
	public byte[] processData(final byte[] data, final String vectorBase64, final boolean encrypt) {
		return ActionDispatcher.processData(data, vectorBase64, encrypt);
	}

	/**
	 * This method and encryptData are not part of KeyUtilMethods, so callers need the concrete
	 * type to reach them.
	 */
	public byte[] decryptData(final byte[] data, final String initVect) {
		return ActionDispatcher.decryptData(data, initVect);
	}

	public byte[] encryptData(final byte[] data, final String initVect) {
		return ActionDispatcher.encryptData(data, initVect);
	}

	@Override
	public String encodePin(final String pin, final String hash) {
		return ActionDispatcher.encodePin(pin, hash);
	}

	@Override
	public Otp generateOtp(final String key64, final String hfingerprint, final long movable, final int adjust) {
		// adjust becomes generateOtp's secsOffset, which is multiplied by 60 there before flooring
		// to the OTP round.
		return ActionDispatcher.generateOtp(key64, hfingerprint, movable, adjust);
	}

	@Override
	public String computeToken(final String key, final String pin) {
		// Round 0 gives a zero offset, so the token always covers the current rounded window.
		final int roundsOffset = 0;
		final int secsOffset = roundsOffset * SoftTokenProps.getRoundSecs();
		return ActionDispatcher.buildAdjustedToken(key, pin, secsOffset, true);
	}

	@Override
	public String getTimestamps(final int secsOffset, final boolean roundSecs) {
		return ActionDispatcher.buildTimestamps(secsOffset, roundSecs);
	}

	@Override
	public String getArchitecture() {
		return ActionDispatcher.getArchitecture();
	}

	@Override
	public String generateKey() {
		return ActionDispatcher.generateKey();
	}

	@Override
	public String deriveKey(final String activationKey, final int hashIndex, final String[] data, final String hfingerprint64) {
		return ActionDispatcher.deriveKey(activationKey, hashIndex, data, hfingerprint64);
	}
}
