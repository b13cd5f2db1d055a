package cl.calbemex.softtoken.crypto;

import java.security.MessageDigest;
import java.security.Provider;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * MD5 digester pool.
 * <p>
 * This class reuses {@link MessageDigest} instances when computing MD5
 * hashes repeatedly.
 * </p>
 */
public final class Md5Digester
{
	/** Shared process-wide MD5 digester. */
	private static final Md5Digester INSTANCE = new Md5Digester ();

	/** Idle MD5 digest instances. */
	private final ConcurrentLinkedQueue<MessageDigest> digestQueue;

	/**
	 * Builds an empty digester pool.
	 */
	private Md5Digester ()
	{
		this.digestQueue = new ConcurrentLinkedQueue<> ();
	}

	/**
	 * Computes MD5 over the provided input bytes.
	 *
	 * @param input source bytes
	 * @return raw MD5 digest bytes
	 */
	private byte[] compute (byte[] input)
	{
		// Each digest is used by one thread at a time: it leaves the queue on obtain and only
		// returns after the hash is finished.
		final MessageDigest digest = obtain ();
		try
		{
			// Clears any partial state a previous user may have left before this digest went back
			// into the queue.
			digest.reset ();
			return digest.digest (input);
		}
		finally
		{
			// Returned in finally so an exception does not shrink the pool; a digest that failed
			// mid-way is reset on its next use.
			this.digestQueue.add (digest);
		}
	}

	/**
	 * Computes MD5 using a shared thread-safe pool instance.
	 *
	 * @param input source bytes; must be non-null
	 * @return raw MD5 digest bytes
	 * @throws NullPointerException if input is null
	 */
	public static byte[] hash (byte[] input)
	{
		if (input == null)
		{
			throw new NullPointerException ("input is null");
		}
		return INSTANCE.compute (input);
	}

	/**
	 * Returns a {@link MessageDigest} from the pool or creates a new one.
	 *
	 * @return non-null MessageDigest instance for MD5
	 * @throws IllegalStateException if MD5 is not available
	 */
	private MessageDigest obtain ()
	{
		final MessageDigest digest = this.digestQueue.poll ();
		if (digest != null)
		{
			return digest;
		}
		try
		{
			// Unlike the cipher pool, the provider is read on each new instance, so a provider
			// change applies to digests created afterwards.
			final Provider p = SoftTokenProps.getSecurityProvider ();
			if (p != null)
			{
				return MessageDigest.getInstance ("MD5", p);
			}
			return MessageDigest.getInstance ("MD5");
		}
		catch (Throwable e)
		{
			throw new IllegalStateException ("Digest not available: MD5", e);
		}
	}
}
