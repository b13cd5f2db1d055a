/*
 * Proxy for a native public key made of two byte arrays, X and Y, read and written through native
 * accessors. The four constructors differ in where the key comes from: adopting an existing
 * refnum, allocating through __NewPublicKey, parsing a PEM string, or building from X and Y bytes.
 * Each constructor registers the resulting reference with Seq.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class PublicKey implements Seq.Proxy {
	public PublicKey(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	public PublicKey() {
		this.refnum = __NewPublicKey();
		Seq.trackGoRef(this.refnum, this);
	}
	
	public PublicKey(String pem) {
		this.refnum = __NewPublicKeyFromPEM(pem);
		Seq.trackGoRef(this.refnum, this);
	}
	
	public PublicKey(byte[] x, byte[] y) {
		this.refnum = __NewPublicKeyFromXY(x, y);
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __NewPublicKey();
	private static native int __NewPublicKeyFromPEM(String pem);
	private static native int __NewPublicKeyFromXY(byte[] x, byte[] y);
	
	public final native byte[] getX();
	public final native void setX(byte[] v);
	
	public final native byte[] getY();
	public final native void setY(byte[] v);
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof PublicKey)) {
			return false;
		}
		// Arrays.equals treats two null arrays, or two arrays of equal length with identical
		// bytes, as equal. A null array against a non-null one is unequal, and Y is checked only
		// once X has matched.
		PublicKey that = (PublicKey)o;
		boolean eq;
		{
			byte[] thiz = this.getX();
			byte[] that_ = that.getX();
			// This compares the array contents.
			eq = thiz == null ? that_ == null : Arrays.equals(thiz, that_);
		}
		if (!eq) { return false; }
		{
			byte[] thiz = this.getY();
			byte[] that_ = that.getY();
			eq = thiz == null ? that_ == null : Arrays.equals(thiz, that_);
		}
		if (!eq) { return false; }
		return true;
	}
	
	@Override
	public int hashCode() {
		// Hashes the array contents, the same values equals compares.
		return Arrays.deepHashCode(new Object[] {getX(), getY()});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("PublicKey").append("{");
		b.append("X:").append(getX()).append(",");
		b.append("Y:").append(getY()).append(",");
		return b.append("}").toString();
	}
	
	private final int refnum;
	
	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
}
