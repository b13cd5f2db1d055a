/*
 * Turns a byte array into a log string of its length and unsigned values, so {-1, 2} gives
 * "[2][255,2]" and null gives "null".
 */
package cl.calbemex.softtoken.crypto;

import java.util.TimeZone;
import java.util.logging.Logger;

public final class BytesToText
{
	static {
		// Registers the package logger
		Logger.getLogger("cl.calbemex.softtoken.crypto");
	}
	
	public final static TimeZone utcTimeZone = TimeZone.getTimeZone("GMT");
	
	
	public static String formatBytes(final byte[] bytes) 
	{
		if (bytes == null)
		{
			return "null";
		}
		
		final int bytesLength = bytes.length;
		final StringBuilder builder = new StringBuilder(bytesLength * 3);
		for (byte b : bytes) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			// Masking with 0xFF prints each byte as 0 to 255 instead of a signed value.
			builder.append(b & 0xFF);
		}
		return new StringBuilder().append("[").append(bytesLength).append("][").append(builder).append("]").toString(); 
    }
	
}
