package cl.calbemex.softtoken.crypto;

import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.SecretKey;

/**
 * HMAC implementation as {@link KeyDerivation} backed by a plain
 * {@link java.security.MessageDigest}.
 * <p>
 * Used for the MDC2 digest. It implements the HMAC construction with an
 * 8-byte key block:
 * {@code H((K ⊕ opad) || H((K ⊕ ipad) || m))}.
 * </p>
 */
final class MessageDigestHmac
implements
KeyDerivation
{
	/** Internal digest used to compute the HMAC stages. */
	private final MessageDigest digest;

	/** Inner padding buffer derived from the current key. */
	private final byte[] ipad;

	/** Outer padding buffer derived from the current key. */
	private final byte[] opad;

	/** Whether inner padding must be prepended on the next update. */
	private boolean padPending;

	/**
	 * Creates a digest-backed HMAC helper using the given JCA provider if any.
	 *
	 * @param provider security provider used to resolve the digest implementation
	 */
	public MessageDigestHmac (final Provider provider)
	{
		this.digest = new Mdc2Digest (provider);
		// 2 << 2 is 8, the key block size used throughout this class.
		this.ipad = new byte[2 << 2];
		this.opad = new byte[2 << 2];
		this.padPending = true;
	}

	/** {@inheritDoc} */
	@Override
	public final void update (byte input)
	{
		// The inner pad is fed lazily, on the first data after init or doFinal, so an unused
		// instance never carries pad bytes.
		if (padPending)
		{
			digest.update (ipad);
			padPending = false;
		}

		digest.update (input);
	}

	/** {@inheritDoc} */
	@Override
	public final int getMacLength ()
	{
		return digest.getDigestLength ();
	}

	/** {@inheritDoc} */
	@Override
	public final void update (byte[] input)
	{
		final int len = input.length;
		if (padPending)
		{
			digest.update (ipad);
			padPending = false;
		}
		digest.update (input, 0, len);
	}

	/** {@inheritDoc} */
	@Override
	public final byte[] doFinal (byte[] input)
	{
		update (input);
		return doFinal ();
	}

	/** {@inheritDoc} */
	@Override
	public final byte[] doFinal ()
	{
		// With no data since the last reset the inner pad still has to be hashed; otherwise the
		// flag is re-armed for the next message.
		if (padPending)
		{
			digest.update (ipad);
		}
		else
		{
			padPending = true;
		}
		try
		{
			final byte[] digestBytes = digest.digest ();
			// The outer hash reuses digestBytes as its output buffer, so its length must equal the
			// digest length.
			digest.update (opad);
			digest.update (digestBytes);
			digest.digest (digestBytes, 0, digestBytes.length);
			return digestBytes;
		}
		catch (DigestException e)
		{
			throw new ProviderException (e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void init (Key key)
	throws InvalidKeyException
	{
		try
		{
			if (false)
			{
				throw new InvalidAlgorithmParameterException ("");
			}

			if (! (key instanceof SecretKey))
			{
				throw new InvalidKeyException ("key is not a SecretKey");
			}

			byte[] keyBytes = key.getEncoded ();
			if (keyBytes == null)
			{
				throw new InvalidKeyException ("Missing key data");
			}
			// Keys over 8 bytes are hashed first; the loop then keeps only the first 8 bytes of
			// that hash.
			if (keyBytes.length > 8)
			{
				final byte[] temp = digest.digest (keyBytes);
				// The encoded key copy is wiped once it is no longer needed.
				Arrays.fill (keyBytes, (byte) 0);
				keyBytes = temp;
			}

			/**
			 * Pad key to 8 bytes.
			 */
			final int len = keyBytes.length;
			// Shorter keys are zero-padded; for example a 5-byte key leaves ipad[5..7] as 0x36 and
			// opad[5..7] as 0x5c.
			for (int i = 0; i < 8; i++)
			{
				byte k1 = 0;
				if (i < len)
				{
					k1 = keyBytes[i];
				}
				ipad[i] = (byte) (k1 ^ (byte) 0x36);
				opad[i] = (byte) (k1 ^ (byte) 0x5c);
			}
			Arrays.fill (keyBytes, (byte) 0);

			// Drops an inner hash already started under the previous key so the new pads apply
			// from the start.
			if (!padPending)
			{
				digest.reset ();
				padPending = true;
			}
		}
		catch (InvalidAlgorithmParameterException e)
		{
			throw new IllegalArgumentException ("Missing parameters");
		}
	}
}
