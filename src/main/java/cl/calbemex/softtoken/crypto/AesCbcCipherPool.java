package cl.calbemex.softtoken.crypto;

import java.security.Provider;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;

/**
 * {@link Cipher} pool for {@code AES/CBC} transformations.
 * <p>
 * Keeps released ciphers for reuse so that they are not looked up again
 * on every use.
 * </p>
 */
public final class AesCbcCipherPool
{
	/** Shared AES/CBC cipher pool with no padding. */
	public static final AesCbcCipherPool noPadding = new AesCbcCipherPool ("AES/CBC/NoPadding");

	/** Shared AES/CBC cipher pool with PKCS#5 padding. */
	public static final AesCbcCipherPool pkcs5Padding = new AesCbcCipherPool ("AES/CBC/PKCS5Padding");

	/** JCA transformation string used by acquired {@link Cipher} instances. */
	private final String transformation;

	/** Idle cipher instances ready for reuse. */
	private final ConcurrentLinkedQueue<Cipher> idle;

	/** Optional explicit security provider for cipher lookup. */
	private final Provider provider;

	/**
	 * Builds an empty cipher pool for the provided transformation.
	 *
	 * @param transformation full JCA transformation name (for example,
	 *                       {@code "AES/CBC/PKCS5Padding"})
	 * @throws NullPointerException if transformation is null or empty
	 */
	private AesCbcCipherPool (String transformation)
	{
		// A null transformation fails here too, as a NullPointerException from isEmpty, which is
		// why both cases share that exception type.
		if (transformation.isEmpty ())
		{
			throw new NullPointerException ("transformation is null or empty");
		}
		this.transformation = transformation;
		this.idle = new ConcurrentLinkedQueue<> ();
		// The provider is read once, when the class initializes the shared pools; later changes to
		// the configured provider do not affect these pools.
		this.provider = SoftTokenProps.getSecurityProvider ();
	}

	/**
	 * Returns a {@link Cipher} from the pool or creates a new one.
	 *
	 * @return a {@link Cipher} for this transformation
	 * @throws IllegalStateException if underlying JCA lookup fails
	 */
	public final Cipher acquire ()
	{
		// A pooled cipher keeps whatever mode, key and IV it was last initialized with, so callers
		// must init it again before each use.
		final Cipher cipher = idle.poll ();
		if (cipher != null)
		{
			return cipher;
		}
		// Every failure, including unchecked ones, is wrapped so callers see one exception type
		// for a missing transformation.
		try
		{
			final Provider p = this.provider;
			if (p != null)
			{
				return Cipher.getInstance (this.transformation, p);
			}
			return Cipher.getInstance (this.transformation);
		}
		catch (Throwable t)
		{
			throw new IllegalStateException ("Cipher not available: " + this.transformation, t);
		}
	}

	/**
	 * Returns a previously acquired cipher to the pool.
	 *
	 * @param cipher cipher to release; must be non-null
	 * @throws NullPointerException if cipher is null
	 */
	public final void release (Cipher cipher)
	{
		if (cipher == null)
		{
			throw new NullPointerException ("cipher is null");
		}
		// The pool has no upper bound and does not check where a cipher came from; releasing the
		// same cipher twice would hand it to two callers at once.
		idle.add (cipher);
	}
}
