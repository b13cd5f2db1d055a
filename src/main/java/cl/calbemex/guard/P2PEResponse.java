/*
 * Read-only proxy for the reply that P2PEChannel's send methods return. It exposes a long status
 * code, the headers as one String and the body as a String, each fetched from native code on every
 * call. The no-argument constructor allocates a native response through __New. equals and hashCode
 * ignore content, so any two responses are equal.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class P2PEResponse implements Seq.Proxy {
	public P2PEResponse(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	public P2PEResponse() {
		this.refnum = __New();
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __New();
	
	public native long statusCode();
	
	public native String headers();
	
	public native String data();
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof P2PEResponse)) {
			return false;
		}
		P2PEResponse that = (P2PEResponse)o;
		return true;
	}
	
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("P2PEResponse").append("{");
		return b.append("}").toString();
	}
	
	private final int refnum;
	
	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
