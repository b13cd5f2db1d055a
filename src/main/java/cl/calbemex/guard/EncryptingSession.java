/*
 * Proxy for a native encryption session. start takes a destination PublicKey, and encrypt takes
 * message bytes and returns bytes or throws. Both calls run in native code, and the Java object
 * holds only refnum, which it registers with Seq on construction.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class EncryptingSession implements Seq.Proxy {
	public EncryptingSession(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	public EncryptingSession() {
		this.refnum = __NewEncryptingSession();
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __NewEncryptingSession();
	
	public native byte[] encrypt(byte[] message) throws Exception;
	public native void start(PublicKey dstPubKey);
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		// There are no fields to compare, so any two EncryptingSession instances are equal.
		// hashCode of the empty array is always 1.
		if (o == null || !(o instanceof EncryptingSession)) {
			return false;
		}
		EncryptingSession that = (EncryptingSession)o;
		return true;
	}
	
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("EncryptingSession").append("{");
		return b.append("}").toString();
	}
	
	private final int refnum;
	
	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
