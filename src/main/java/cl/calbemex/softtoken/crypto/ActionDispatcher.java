/*
 * Static cryptographic routines called by JniKeyUtil and JniOtpUtil: AES-CBC encryption and
 * decryption keyed from SoftTokenProps.getIFingerprint, HMAC tokens and registration signatures,
 * key derivation, PBKDF2 PIN encoding and a numeric OTP. Every time-based result goes through
 * buildTimeWindow, which takes the clock plus an offset, optionally floors it to a rounding period
 * and formats it at minute precision in two time zones. buildAdjustedToken and
 * buildRegistrationSignature MAC each timestamp separately and return both MACs concatenated, UTC
 * first, encoded with ByteCodec. Ciphers are borrowed from AesCbcCipherPool and returned in
 * finally blocks.
 */
package cl.calbemex.softtoken.crypto;

import cl.calbemex.softtoken.crypto.to.Otp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.Provider;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class ActionDispatcher {
	/**
	 * AES block size in bytes; processData pads to a multiple of it.
	 */
	private static int blockSize = 16;

	public ActionDispatcher() {
	}

	/**
	 * Renders the calendar as twelve digits, yyyyMMddHHmm. Calendar.MONTH is zero-based, hence the
	 * +1. Seconds are dropped, so every instant within the same minute gives the same text.
	 */
	private static String formatCalendar(final Calendar calendar) {
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int date = calendar.get(Calendar.DAY_OF_MONTH);
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);

		return String.format("%04d%02d%02d%02d%02d", year, month, date, hour, minute);
	}

	/**
	 * Zero-padding AES-CBC with no cipher padding. Decryption returns the output up to the first
	 * zero byte, so a zero byte inside the original data also ends the result there. Key and IV
	 * setup is shared by both directions.
	 */
	@Deprecated
	public static byte[] processData(byte[] data, final String vectorBase64, final boolean encrypt) {
		if (data == null) {
			throw new NullPointerException("data is null");
		}

		final int len = data.length;

		if (encrypt) {
			// diff always lies in 1..16: a length of 20 gives 12, making 32 bytes, and a length of
			// 16 adds a full extra block, also making 32.
			final int diff = blockSize - len % blockSize;
			final byte[] padBytes = new byte[len + diff];
			System.arraycopy(data, 0, padBytes, 0, len);
			data = padBytes;
		}

		final String base64fp = SoftTokenProps.getIFingerprint();
		final byte[] encryKey = ByteCodec.decode(base64fp);
		// Takes the first base64fp.length()*0.75-1 decoded bytes as the key. A 44-character string
		// gives 33-1 = 32 bytes, an AES-256 key; the decoded array must be at least that long.
		final SecretKeySpec secretKey = new SecretKeySpec(encryKey, 0, (int) (base64fp.length() * 0.75 - 1), "AES");

		final IvParameterSpec ivSpec = buildIv(vectorBase64);
		final AesCbcCipherPool pool = AesCbcCipherPool.noPadding;
		final Cipher cipher = pool.acquire();

		final byte[] output;

		try {
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, ivSpec);
			output = cipher.doFinal(data, 0, data.length);
		} catch (Throwable t) {
			throw new IllegalStateException("Crypto operation failed", t);
		} finally {
			// Releasing in finally returns the cipher to the pool even when init or doFinal
			// throws; the caller sees every failure as IllegalStateException.
			pool.release(cipher);
		}

		if (encrypt) {
			return output;
		}

		// cut the decrypted data at the first zero byte of the padding
		int zeroIdx;

		final int tempLen = output.length;

		for (zeroIdx = 0; zeroIdx < tempLen; zeroIdx++) {
			if (output[zeroIdx] == 0) {
				break;
			}
		}

		// Output without any zero byte is returned whole.
		if (zeroIdx >= tempLen) {
			return output;
		}

		final byte[] result = new byte[zeroIdx];
		System.arraycopy(output, 0, result, 0, zeroIdx);

		return result;
	}

	/**
	 * Both MACs are keyed by the ByteCodec-decoded pin over the decoded secret followed by a
	 * Latin-1 timestamp, then concatenated as hmac(UTC) and hmac(local) and encoded. A null or
	 * empty secret or pin raises NullPointerException; the secret is checked and decoded before
	 * the pin is checked.
	 */
	public static String buildAdjustedToken(final String secretB64, final String pin, final int secsOffset, final boolean round) {
		if (secretB64 == null || secretB64.isEmpty()) {
			throw new NullPointerException("key is null or empty");
		}

		final byte[] key = ByteCodec.decode(secretB64);
		final int keyLen = key.length;

		if (pin == null || pin.isEmpty()) {
			throw new NullPointerException("pin is null or empty");
		}

		final byte[] pinBuff = ByteCodec.decode(pin);

		final int roundSecs = round ? SoftTokenProps.getRoundSecs() : 0;
		final AuthenticateActivity ac = buildTimeWindow(secsOffset, roundSecs);

		final String gmtStr = ac.getGmtTimestamp();
		final Charset charset = Charsets.latin1;
		final byte[] bgmt = gmtStr.getBytes(charset);
		final int gmtLen = bgmt.length;

		final String localStr = ac.getLocalTimestamp();
		final byte[] blocal = localStr.getBytes(charset);
		final int localLen = blocal.length;

		final HmacProvider provider = HmacProvider.primary();

		// The message is the key bytes directly followed by the timestamp bytes, with no
		// separator.
		final byte[] gmtInput = new byte[keyLen + gmtLen];
		System.arraycopy(key, 0, gmtInput, 0, keyLen);
		System.arraycopy(bgmt, 0, gmtInput, keyLen, gmtLen);

		final byte[] hmacGmt = provider.mac(pinBuff, gmtInput);
		final int hmacGmtLen = hmacGmt.length;

		final byte[] localInput = new byte[keyLen + localLen];
		System.arraycopy(key, 0, localInput, 0, keyLen);
		System.arraycopy(blocal, 0, localInput, keyLen, localLen);

		final byte[] hmacLocal = provider.mac(pinBuff, localInput);
		final int hmacLocalLen = hmacLocal.length;

		// Order matters: the UTC MAC fills the first hmacGmtLen bytes and the local MAC the rest.
		final byte[] hmac = new byte[hmacGmtLen + hmacLocalLen];

		System.arraycopy(hmacGmt, 0, hmac, 0, hmacGmtLen);
		System.arraycopy(hmacLocal, 0, hmac, hmacGmtLen, hmacLocalLen);

		final String b64 = ByteCodec.encode(hmac);

		return b64;
	}

	/**
	 * Thirty-two random bytes, i.e. 256 bits of key material, returned encoded.
	 */
	public static String generateKey() {
		final byte[] raw = new byte[32];
		RandomSource.fill(raw);

		return ByteCodec.encode(raw);
	}

	/**
	 * Each row names three positions in deriveKey's data array whose strings are concatenated as
	 * the info input. The highest position is 4, which is why data must hold at least five
	 * entries.
	 */
	private static final int[][] hashIndices = new int[][]{
		{0, 2, 3},
		{1, 2, 3},
		{2, 3, 4},
		{1, 3, 4},
		{0, 1, 2},
	};

	/**
	 * Concatenates the selected strings and skips null ones; for example, hashIndex 3 gives
	 * data[1]+data[3]+data[4]. It then runs the HmacProvider chosen by hashIndex with the Latin-1
	 * salt and the decoded secret, and the output length equals the decoded secret's length.
	 * Checks run in this order: secret, hashIndex in 0..4, data non-null with five or more
	 * entries, then salt.
	 */
	public static String deriveKey(final String secretB64, final int hashIndex, final String[] data, final String salt) {
		if (secretB64 == null || secretB64.isEmpty()) {
			throw new NullPointerException("key is null or empty");
		}

		final byte[] key = ByteCodec.decode(secretB64);

		if (hashIndex < 0 || hashIndex >= hashIndices.length) {
			throw new IllegalArgumentException("hash id out-of-range: " + hashIndex);
		}

		final int[] tokens = hashIndices[hashIndex];

		if (data == null) {
			throw new NullPointerException("info array is null");
		}

		final int dataLen = data.length;

		if (dataLen < 5) {
			throw new IllegalArgumentException("info array too short: " + dataLen);
		}

		final StringBuilder sb = new StringBuilder(32);

		for (int j = 0; j < tokens.length; j++) {
			final int index = tokens[j];

			if (index < 0 || index >= dataLen) {
				throw new IllegalArgumentException("info index out-of-range: " + index);
			}

			final String aux = data[index];

			if (aux != null) {
				sb.append(aux);
			}
		}

		final Charset charset = Charsets.latin1;
		final byte[] infoBuff = sb.toString().getBytes(charset);

		if (salt == null || salt.isEmpty()) {
			throw new NullPointerException("hfingerprint64 is null or empty");
		}

		final byte[] saltBuff = salt.getBytes(charset);

		HmacProvider provider;

		// Index 0 selects the primary provider, the same one used for tokens, signatures and OTPs.
		switch (hashIndex) {
			case 0:
				provider = HmacProvider.primary();
				break;
			case 1:
				provider = HmacProvider.forHashId1();
				break;
			case 2:
				provider = HmacProvider.forHashId2();
				break;
			case 3:
				provider = HmacProvider.forHashId3();
				break;
			case 4:
				provider = HmacProvider.forHashId4();
				break;
			default:
				throw new IllegalArgumentException("Invalid hash index: " + hashIndex);
		}

		final byte[] hmac = provider.deriveKey(saltBuff, key, infoBuff, key.length);
		final String b64 = ByteCodec.encode(hmac);

		return b64;
	}

	/**
	 * Unlike buildAdjustedToken, the pin is used as raw Latin-1 bytes rather than decoded, and it
	 * may be empty. Each message is timestamp|regCode|ifingerprint, and the UTC MAC comes first in
	 * the returned encoding.
	 */
	public static String buildRegistrationSignature(final String regCode, final String pin, final int secOffset, final boolean round)
			throws IOException {
		if (pin == null) {
			throw new NullPointerException("pin is null");
		}

		final Charset charset = Charsets.latin1;
		final byte[] pinBuff = pin.getBytes(charset);

		if (regCode == null) {
			throw new NullPointerException("regCode is null");
		}

		final byte[] bregCode = regCode.getBytes(charset);
		final int regCodeLen = bregCode.length;

		final int roundSecs = round ? SoftTokenProps.getRoundSecs() : 0;
		final AuthenticateActivity ac = buildTimeWindow(secOffset, roundSecs);

		final String gmtTimestamp = ac.getGmtTimestamp();
		final byte[] bgmtTimestamp = gmtTimestamp.getBytes(charset);
		final int tsLen = bgmtTimestamp.length;

		final String localTimestamp = ac.getLocalTimestamp();
		final byte[] blocalTimestamp = localTimestamp.getBytes(charset);
		final int localLen = blocalTimestamp.length;

		final String ifingerPrint = SoftTokenProps.getIFingerprint();
		final byte[] bifingerPrint = ifingerPrint.getBytes(charset);
		final int ifingerLen = bifingerPrint.length;

		// The capacity fits the UTC message exactly; the stream grows if the local timestamp is
		// longer.
		final ByteArrayOutputStream bos = new ByteArrayOutputStream(tsLen + 1 + regCodeLen + 1 + ifingerLen);

		bos.write(bgmtTimestamp, 0, tsLen);
		bos.write('|');
		bos.write(bregCode, 0, regCodeLen);
		bos.write('|');
		bos.write(bifingerPrint, 0, ifingerLen);

		final byte[] inputByteGmt = bos.toByteArray();
		// Clears the buffer so the local message is built without the UTC bytes ahead of it.
		bos.reset();

		bos.write(blocalTimestamp, 0, localLen);
		bos.write('|');
		bos.write(bregCode, 0, regCodeLen);
		bos.write('|');
		bos.write(bifingerPrint, 0, ifingerLen);

		final byte[] inputByteLocal = bos.toByteArray();

		final HmacProvider provider = HmacProvider.primary();

		final byte[] hmac1 = provider.mac(pinBuff, inputByteGmt);
		final int gmtHmacLen = hmac1.length;

		final byte[] hmac2 = provider.mac(pinBuff, inputByteLocal);
		final int localHMacLen = hmac2.length;

		final byte[] hmac = new byte[gmtHmacLen + localHMacLen];

		System.arraycopy(hmac1, 0, hmac, 0, gmtHmacLen);
		System.arraycopy(hmac2, 0, hmac, gmtHmacLen, localHMacLen);

		final String b64 = ByteCodec.encode(hmac);

		return b64;
	}

	/**
	 * AES-CBC with PKCS5 padding. The key is the MD5 of the Latin-1 fingerprint, 16 bytes and thus
	 * AES-128, and the IV comes from buildIv. encryptData derives both the same way, so its output
	 * decrypts here given the same initVect. A wrong key, IV or padding surfaces as
	 * IllegalStateException.
	 */
	public static byte[] decryptData(final byte[] data, final String initVect) {
		if (data == null) {
			throw new NullPointerException("ebytes is null");
		}

		String ifp = SoftTokenProps.getIFingerprint();
		byte[] raw = ifp.getBytes(Charsets.latin1);
		byte[] hashedKey = Md5Digester.hash(raw);
		final SecretKeySpec secretKey = new SecretKeySpec(hashedKey, 0, hashedKey.length, "AES");
		final IvParameterSpec ivSpec = buildIv(initVect);
		final AesCbcCipherPool pool = AesCbcCipherPool.pkcs5Padding;
		final Cipher cipher = pool.acquire();
		final byte[] result;

		try {
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
			result = cipher.doFinal(data, 0, data.length);
		} catch (Throwable t) {
			throw new IllegalStateException("Error decrypting bytes", t);
		} finally {
			AesCbcCipherPool.pkcs5Padding.release(cipher);
		}

		return result;
	}

	// brings the value into the four-digit range
	private static int normalize(final long input) {
		long num = input;

		// Doubles small values, e.g. 300 becomes 600 and then 1200, leaving a value under 2000.
		// This requires input > 0, because zero or negative values never reach 1000 by shifting.
		while (num < 1000L) {
			num <<= 1;
		}

		// Quarters values above 9999. Since it only runs on 10000 or more, the result is at least
		// 2500.
		while (num > 9999L) {
			num >>= 2;
		}

		// Odd values above 2499 are halved, landing in 1250..4999.
		if (num > 2499L && num % 2L != 0L) {
			num >>= 1;
		}

		// Worked case: 1253 is odd and at least 1250, so 1253*8/10 = 1002. That is even and not
		// 1000, so it is halved to 501, and the loop gives 501*2+1 = 1003. An input of 1251 gives
		// 1000, which is kept.
		if (num >= 1250L && num % 2L != 0L) {
			num = (num << 3) / 10L;

			if (num % 2L == 0L && num != 1000L) {
				num >>= 1;
			}

			while (num < 1000L) {
				num = num << 1 | 1L;
			}
		}

		// For positive input the result always lies in 1000..9999, so the cast loses nothing.
		return (int) num;
	}

	public static String getArchitecture() {
		// Returns null when the property is not set.
		return System.getProperty("os.arch");
	}

	/**
	 * Mirror of decryptData, using the same MD5-derived key and IV. PKCS5 always adds 1..16 bytes,
	 * so 16 bytes of input give 32 of output.
	 */
	public static byte[] encryptData(final byte[] data, final String initVect) {
		if (data == null) {
			throw new NullPointerException("pbytes is null");
		}

		String ifp = SoftTokenProps.getIFingerprint();
		byte[] raw = ifp.getBytes(Charsets.latin1);
		byte[] hashedKey = Md5Digester.hash(raw);
		final SecretKeySpec secretKey = new SecretKeySpec(hashedKey, 0, hashedKey.length, "AES");
		final IvParameterSpec ivSpec = buildIv(initVect);
		final AesCbcCipherPool pool = AesCbcCipherPool.pkcs5Padding;
		final Cipher cipher = pool.acquire();
		final byte[] result;

		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
			result = cipher.doFinal(data, 0, data.length);
		} catch (Throwable t) {
			throw new IllegalStateException("Error encrypting bytes", t);
		} finally {
			AesCbcCipherPool.pkcs5Padding.release(cipher);
		}

		return result;
	}

	/**
	 * PBKDF2-HMAC-SHA256 with 1000 iterations and a 256-bit (32-byte) output, then encoded. The
	 * salt is hash|ifingerprint in Latin-1. The configured security provider is used when set,
	 * otherwise the JVM default; any failure becomes IllegalStateException.
	 */
	public static String encodePin(final String pin, final String hash) {
		if (pin == null || pin.isEmpty()) {
			throw new NullPointerException("pin is null or empty");
		}

		final char[] cpin = pin.toCharArray();

		if (hash == null || hash.isEmpty()) {
			throw new NullPointerException("hfingerprint is null or empty");
		}

		final int hashLen = hash.length();
		final String ifingerPrint = SoftTokenProps.getIFingerprint();
		final int ifingerLen = ifingerPrint.length();

		final StringBuilder builder = new StringBuilder(hashLen + 1 + ifingerLen);
		builder.append(hash).append('|').append(ifingerPrint);

		final byte[] salt = builder.toString().getBytes(Charsets.latin1);
		final byte[] encoded;

		try {
			final PBEKeySpec pbeKeySpec = new PBEKeySpec(cpin, salt, 1000, 256);
			final Provider prov = SoftTokenProps.getSecurityProvider();
			final SecretKeyFactory skf = prov != null
					? SecretKeyFactory.getInstance(
					"PBKDF2WithHmacSHA256", prov)
					: SecretKeyFactory.getInstance(
					"PBKDF2WithHmacSHA256");

			encoded = skf.generateSecret(pbeKeySpec).getEncoded();
		} catch (Throwable t) {
			throw new IllegalStateException("Could not encode PIN", t);
		}

		return ByteCodec.encode(encoded);
	}

	/**
	 * Returns the UTC and local timestamps joined by ':', 12+1+12 = 25 characters.
	 */
	public static String buildTimestamps(final int secsOffset, final boolean round) {
		final int roundSecs = round ? SoftTokenProps.getRoundSecs() : 0;
		final AuthenticateActivity ac = buildTimeWindow(secsOffset, roundSecs);

		final String gmt = ac.getGmtTimestamp();
		final String local = ac.getLocalTimestamp();

		return new StringBuilder(gmt).append(':').append(local).toString();
	}

	/**
	 * Floors now+secsOffset seconds to a multiple of roundSecs when roundSecs > 0, and reports as
	 * offset the seconds left before the next boundary. With now at 1,000,030 s, offset 0 and
	 * roundSecs 60, seconds becomes 1,000,020 and offset is -10+60 = 50. With roundSecs 0 nothing
	 * is floored and offset is 0.
	 */
	private static AuthenticateActivity buildTimeWindow(final int secsOffset, final int roundSecs) {
		final long timeMillis = System.currentTimeMillis();
		int seconds = (int) (timeMillis / 1000) + secsOffset;

		if (roundSecs > 0) {
			seconds = seconds / roundSecs * roundSecs;
		}

		final int offset = (seconds - ((int) (timeMillis / 1000) + secsOffset)) + roundSecs;
		final long secsMillis = seconds * 1000L;

		Calendar calendar = Calendar.getInstance(BytesToText.utcTimeZone);
		calendar.setTimeInMillis(secsMillis);

		final String gmtStr = formatCalendar(calendar);

		// This calendar uses the JVM default time zone. Both calendars format the same instant, so
		// only the zone differs between the two strings.
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(secsMillis);

		final String localStr = formatCalendar(calendar);
		return new AuthenticateActivity(gmtStr, localStr, offset);
	}

	/**
	 * MACs the UTC timestamp, '|', deviceFp, the instance fingerprint, a zero byte and 8 movement
	 * bytes, using the decoded secret as the key. The encoded MAC is returned as the challenge,
	 * and the numeric code is reduced from the MD5 of that MAC.
	 */
	public static Otp generateOtp(
		final String secret64b,
		final String deviceFp,
		final long movement,
		final int secsOffset

	) {
		final int roundSecs = SoftTokenProps.getOtpRoundSecs();
		// Scales secsOffset by 60 and floors it to a multiple of the OTP round: 2 with 30-second
		// rounds gives 120/30 = 4, so 120 seconds. getOtpRoundSecs must be nonzero.
		final int minutesOffset = secsOffset * 60 / roundSecs;
		final int adjustedRoundSecs = minutesOffset * roundSecs;

		if (secret64b == null) {
			throw new NullPointerException("key64 is null");
		}

		final byte[] key = ByteCodec.decode(secret64b);
		final AuthenticateActivity ac = buildTimeWindow(
			adjustedRoundSecs, SoftTokenProps.getOtpRoundSecs()
		);

		// Seconds remaining in the current OTP window, returned alongside the code.
		final int offset = ac.getOffset();
		final String gmtStr = ac.getGmtTimestamp();
		final byte[] bgmt = gmtStr.getBytes(Charsets.latin1);
		final int gmtLen = bgmt.length;

		if (deviceFp == null) {
			throw new NullPointerException("hfingerprint is null");
		}

		final byte[] bdeviceFp = deviceFp.getBytes(Charsets.latin1);
		final int hfinLen = bdeviceFp.length;

		final String ifingerPrint = SoftTokenProps.getIFingerprint();
		final byte[] bifingerPrint = ifingerPrint.getBytes(Charsets.latin1);
		final int ifingLen = bifingerPrint.length;

		final byte[] bmovable = new byte[8];
		bmovable[0] = (byte) (movement >>> 56 & 255);
		bmovable[1] = (byte) (movement >>> 48 & 255);
		bmovable[2] = (byte) (movement >>> 40 & 255);
		bmovable[3] = (byte) (movement >>> 32 & 255);
		bmovable[4] = (byte) (movement >>> 24 & 255);
		bmovable[5] = (byte) (movement >>> 18 & 255);
		bmovable[6] = (byte) (movement >>> 8 & 255);
		bmovable[7] = (byte) (movement & 255);

		final int size = gmtLen + 1 + hfinLen + ifingLen + 8;
		final ByteArrayOutputStream bos = new ByteArrayOutputStream(size);

		bos.write(bgmt, 0, gmtLen);
		bos.write('|');
		bos.write(bdeviceFp, 0, hfinLen);
		// The two fingerprints are written with no separator between them, and one zero byte
		// precedes the movement bytes.
		bos.write(bifingerPrint, 0, ifingLen);
		bos.write(0);
		bos.write(bmovable, 0, 8);

		final byte[] hmacInput = bos.toByteArray();
		final HmacProvider provider = HmacProvider.primary();
		final byte[] bhmac = provider.mac(key, hmacInput);
		final String chalengeActivity = ByteCodec.encode(bhmac);
		// MD5 yields 16 bytes. Bytes 15, 9, 6 and 0 form a 32-bit value, each masked with 255 so
		// it is read unsigned and the total is nonnegative.
		final byte[] reductBuffer = Md5Digester.hash(bhmac);
		long otp = ((long) (reductBuffer[15] & 255) << 24)
				+ ((long) (reductBuffer[9] & 255) << 16)
				+ ((long) (reductBuffer[6] & 255) << 8)
				+ (long) (reductBuffer[0] & 255);
		otp = normalize(otp);

		return new Otp((int) otp, chalengeActivity, offset);
	}

	/**
	 * The MD5 of the Latin-1 initVect is exactly 16 bytes, the IV length AES-CBC needs, and the
	 * same string always yields the same IV.
	 */
	private static IvParameterSpec buildIv(final String initVect) {
		if (initVect == null || initVect.isEmpty()) {
			throw new NullPointerException("initVect is null or empty");
		}

		final byte[] vect = Md5Digester.hash(initVect.getBytes(Charsets.latin1));

		return new IvParameterSpec(vect, 0, vect.length);
	}
}
