/*
 * Immutable result of one buildTimeWindow call: the UTC and local minute-precision timestamps,
 * plus the seconds left before the next rounding boundary. The constructor rejects a null or empty
 * timestamp with NullPointerException and stores the offset unchecked.
 */
package cl.calbemex.softtoken.crypto;

final class AuthenticateActivity {
	private final String gmtTimestamp;
	private final String localTimestamp;
	private final int offset;

	public AuthenticateActivity(final String gmtTimestamp, final String localTimestamp, final int offset) {
		if (gmtTimestamp == null || gmtTimestamp.isEmpty()) {
			throw new NullPointerException("gmtTimestamp is null or empty");
		}

		if (localTimestamp == null || localTimestamp.isEmpty()) {
			throw new NullPointerException("localTimestamp is null or empty");
		}

		this.gmtTimestamp = gmtTimestamp;
		this.localTimestamp = localTimestamp;
		this.offset = offset;
	}

	public final int getOffset() {
		return offset;
	}

	public final String getGmtTimestamp() {
		return gmtTimestamp;
	}

	public final String getLocalTimestamp() {
		return localTimestamp;
	}
}
