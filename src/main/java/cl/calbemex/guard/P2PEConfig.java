/*
 * Proxy for a native key-value configuration. set hands a string pair to native code, and the
 * object is the argument type that P2PEChannel and Guard.newP2PEChannel take. Java holds only
 * refnum, so equals and hashCode see no settings and any two configs compare equal.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class P2PEConfig implements Seq.Proxy {
	public P2PEConfig(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	public P2PEConfig() {
		this.refnum = __NewP2PEConfig();
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __NewP2PEConfig();
	
	public native void set(String key, String value);
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof P2PEConfig)) {
			return false;
		}
		P2PEConfig that = (P2PEConfig)o;
		return true;
	}
	
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("P2PEConfig").append("{");
		return b.append("}").toString();
	}
	
	private final int refnum;
	
	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
