/*
 * Holds a single timestamp as an unparsed String, which is null until setTimestamp is called.
 */
package cl.calbemex.ilcat.android.ilcat_response;

public class TimestampResult
{
	private String timestamp;

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}
}
