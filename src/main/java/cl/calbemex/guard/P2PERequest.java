/*
 * Proxy for a request built in native code. addData and addHeader pass body text and name-value
 * header pairs to native code, data reads the body back, and P2PEChannel's send methods take the
 * request. Java keeps only refnum, so equals, hashCode and toString ignore the request's contents.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class P2PERequest implements Seq.Proxy {
	public P2PERequest(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	public P2PERequest() {
		this.refnum = __NewP2PERequest();
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __NewP2PERequest();
	
	public native void addData(String data);
	
	public native String data();
	
	public native void addHeader(String name, String value);
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof P2PERequest)) {
			return false;
		}
		P2PERequest that = (P2PERequest)o;
		return true;
	}
	
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("P2PERequest").append("{");
		return b.append("}").toString();
	}
	
	private final int refnum;
	
	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
