/*
 * Proxy for a native signing session built around a caller-supplied KeyStoreModule, which the
 * constructor passes to native code. start takes a source PublicKey and returns a PublicKey, while
 * sign and verify each map a byte array to a byte array. stop ends the session. Every one of these
 * may throw, and Java keeps only refnum, so all sessions compare equal.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class SigningSession implements Seq.Proxy {
	public SigningSession(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	public SigningSession(KeyStoreModule keyModule) {
		this.refnum = __NewSigningSession(keyModule);
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __NewSigningSession(KeyStoreModule keyModule);
	
	public native byte[] verify(byte[] message) throws Exception;
	public native byte[] sign(byte[] uid) throws Exception;
	public native PublicKey start(PublicKey srcPubKey) throws Exception;
	public native void stop() throws Exception;
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof SigningSession)) {
			return false;
		}
		SigningSession that = (SigningSession)o;
		return true;
	}
	
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("SigningSession").append("{");
		return b.append("}").toString();
	}
	
	private final int refnum;
	
	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
