/*
 * Fills caller buffers with random bytes. It takes a generator from a shared lock-free queue, or
 * creates a SecureRandom when the queue is empty, and puts it back afterwards, so concurrent
 * callers each use their own instance.
 */
package cl.calbemex.softtoken.crypto;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Pool of random generators used to fill byte buffers with random data.
 */
public final class RandomSource
{
	private static final RandomSource INSTANCE = new RandomSource ();
	private final ConcurrentLinkedQueue<Random> randoms;

	private RandomSource ()
	{
		this.randoms = new ConcurrentLinkedQueue<> ();
	}

	public static void fill (byte[] buffer)
	{
		final RandomSource ins = INSTANCE;
		Random r = ins.randoms.poll ();
		if (r == null)
		{
			r = new SecureRandom ();
		}
		try
		{
			r.nextBytes (buffer);
		}
		finally
		{
			// Adding the generator back in finally keeps it pooled even if nextBytes throws, for
			// example on a null buffer.
			ins.randoms.add (r);
		}
	}
}
