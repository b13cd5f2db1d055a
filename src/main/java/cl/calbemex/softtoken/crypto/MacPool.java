package cl.calbemex.softtoken.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Mac;

/**
 * HMAC pool by algorithm.
 * <p>
 * Uses one boolean flag to distinguish MDC2, which is served by a
 * digest-based HMAC instead of a JCA {@link Mac}.
 * </p>
 */
final class MacPool
{
	/**
	 * Shared pool definitions for supported HMAC algorithms.
	 */
	static final MacPool hmacSha256 = new MacPool ("HmacSHA256");
	static final MacPool hmacWhirlpool = new MacPool ("HmacWhirlpool");
	static final MacPool hmacRipemd160 = new MacPool ("HmacRipemd160");
	static final MacPool hmacSha1 = new MacPool ("HmacSHA1");
	static final MacPool hmacSha224 = new MacPool ("HmacSHA224");
	static final MacPool hmacSha384 = new MacPool ("HmacSHA384");
	static final MacPool hmacSha512 = new MacPool ("HmacSHA512");
	/**
	 * This name selects the digest-based path in the constructor instead of a JCA Mac lookup.
	 */
	static final MacPool hmacMdc2 = new MacPool ("HmacMDC2");

	/** Algorithm name used by the HMAC implementation. */
	private final String algorithm;

	/** Whether this pool uses the digest-based HMAC (MDC2). */
	private final boolean digestBased;

	/** Idle KeyDerivation instances available for reuse. */
	private final ConcurrentLinkedQueue<KeyDerivation> idle;

	/** Optional explicit security provider for MAC lookup. */
	private final Provider provider;

	/**
	 * Builds an empty HMAC pool for a specific algorithm.
	 *
	 * @param algorithm HMAC algorithm name, or MDC2 marker
	 * @throws NullPointerException if algorithm is null or empty
	 */
	private MacPool(String algorithm)
	{
		if (algorithm.isEmpty ())
		{
			throw new NullPointerException ("hmacAlgo is null or empty");
		}
		this.algorithm = algorithm;
		// Exact, case-sensitive match; any other spelling goes through Mac.getInstance.
		this.digestBased = "HmacMDC2".equals (algorithm);
		this.idle = new ConcurrentLinkedQueue<> ();
		// Read once at class initialization, as with the cipher pool.
		this.provider = SoftTokenProps.getSecurityProvider ();
	}

	/**
	 * Returns a derivation helper from the pool or creates a new one.
	 *
	 * @return a {@link KeyDerivation} instance
	 * @throws IllegalArgumentException if the algorithm is not available
	 */
	public final KeyDerivation acquire()
	{
		// Pooled helpers keep the key from their last init, so callers must init before computing.
		KeyDerivation hmac = idle.poll ();
		if (hmac == null)
		{
			if (digestBased)
			{
				hmac = new MessageDigestHmac (this.provider);
			}
			else
			{
				final Mac mac;
				try
				{
					final Provider p = this.provider;
					// Only NoSuchAlgorithmException is translated; other lookup failures propagate
					// unchanged.
					mac = (p != null) ? Mac.getInstance (algorithm, p) : Mac.getInstance (algorithm);
				}
				catch (NoSuchAlgorithmException e)
				{
					throw new IllegalArgumentException ("Mac not available: " + algorithm, e);
				}
				hmac = new MacWrapper (mac);
			}
		}
		return hmac;
	}

	/**
	 * Returns a previously acquired derivation helper to the pool.
	 *
	 * @param item helper instance to release
	 * @throws NullPointerException if item is null
	 */
	public final void release(KeyDerivation item)
	{
		if (item == null)
		{
			throw new NullPointerException ("HMAC is null");
		}
		// No bound or duplicate check; a double release lets two callers share one helper.
		idle.add (item);
	}

	/**
	 * Returns the HMAC algorithm name managed by this pool.
	 *
	 * @return HMAC algorithm name
	 */
	public final String getAlgorithm()
	{
		return algorithm;
	}
}
