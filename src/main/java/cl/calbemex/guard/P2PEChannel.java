/*
 * Proxy for a native request channel built from a P2PEConfig, which the config constructor passes
 * to native code. The four send methods each take a P2PERequest and return a P2PEResponse or
 * throw. Only refnum is held in Java, so the channel's state lives natively and equals treats all
 * channels as equal.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class P2PEChannel implements Seq.Proxy {
	public P2PEChannel(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	/**
	 * Unlike Guard.newP2PEChannel, this constructor declares no checked exception.
	 */
	public P2PEChannel(P2PEConfig cfg) {
		this.refnum = __NewP2PEChannel(cfg);
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __NewP2PEChannel(P2PEConfig cfg);
	
	public native P2PEResponse send(P2PERequest req) throws Exception;
	public native P2PEResponse sendNormalRequest(P2PERequest req) throws Exception;
	public native P2PEResponse sendPlainRequest(P2PERequest req) throws Exception;
	public native P2PEResponse sendSecureRequest(P2PERequest req) throws Exception;
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof P2PEChannel)) {
			return false;
		}
		P2PEChannel that = (P2PEChannel)o;
		return true;
	}
	
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("P2PEChannel").append("{");
		return b.append("}").toString();
	}
	
	private final int refnum;
	
	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
