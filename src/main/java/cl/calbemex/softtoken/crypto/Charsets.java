package cl.calbemex.softtoken.crypto;

import java.nio.charset.Charset;

/**
 * Centralized {@link Charset} constants used across crypto utilities.
 * <p>
 * Declares the Latin-1 charset as a static final field to avoid repeated
 * lookups via {@link Charset#forName(String)}; UTF-8 is only looked up
 * during class initialization.
 * </p>
 */
public final class Charsets
{
	/** ISO-8859-1 charset, used for binary-safe text conversions. */
	public static final Charset latin1;
	static
	{
		latin1 = Charset.forName ("ISO-8859-1");
		// The result is discarded; this only makes an unsupported UTF-8 charset fail class
		// initialization.
		Charset.forName ("UTF-8"); 
	}
}
