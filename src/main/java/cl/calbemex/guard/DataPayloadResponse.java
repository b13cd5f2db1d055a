/*
 * Java-side proxy for a record held in native code. It exposes a long version and three strings
 * only through native getters and setters, so every read goes back to native memory. Each
 * constructor registers refnum with Seq. equals, hashCode and toString all read the current field
 * values through those getters, not through any Java copy.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class DataPayloadResponse implements Seq.Proxy {
	public DataPayloadResponse(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	/**
	 * Allocates a new native record through __New and registers its reference. The int constructor
	 * instead adopts a reference that already exists.
	 */
	public DataPayloadResponse() {
		this.refnum = __New();
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __New();
	
	public final native long getVersion();
	public final native void setVersion(long v);
	
	public final native String getData();
	public final native void setData(String v);
	
	public final native String getSign();
	public final native void setSign(String v);
	
	public final native String getVerifyKey();
	public final native void setVerifyKey(String v);
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		// Fields are compared in declaration order, and the first mismatch returns false. Two null
		// strings count as equal, while null against a non-null string does not.
		if (o == null || !(o instanceof DataPayloadResponse)) {
			return false;
		}
		DataPayloadResponse that = (DataPayloadResponse)o;
		boolean eq;
		eq = this.getVersion() == that.getVersion();
		if (!eq) { return false; }
		{
			String thiz = this.getData();
			String that_ = that.getData();
			eq = thiz == null ? that_ == null : thiz.equals(that_);
		}
		if (!eq) { return false; }
		{
			String thiz = this.getSign();
			String that_ = that.getSign();
			eq = thiz == null ? that_ == null : thiz.equals(that_);
		}
		if (!eq) { return false; }
		{
			String thiz = this.getVerifyKey();
			String that_ = that.getVerifyKey();
			eq = thiz == null ? that_ == null : thiz.equals(that_);
		}
		if (!eq) { return false; }
		return true;
	}
	
	@Override
	public int hashCode() {
		// The long version is boxed so it hashes by value, which keeps hashCode consistent with
		// equals.
		return Arrays.hashCode(new Object[] {getVersion(), getData(), getSign(), getVerifyKey()});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("DataPayloadResponse").append("{");
		b.append("Version:").append(getVersion()).append(",");
		b.append("Data:").append(getData()).append(",");
		b.append("Sign:").append(getSign()).append(",");
		b.append("VerifyKey:").append(getVerifyKey()).append(",");
		return b.append("}").toString();
	}
	
	private final int refnum;
	
	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
