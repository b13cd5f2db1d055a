/*
 * Proxy for a native record of five string fields (Kty, Crv, Kid, X, Y) that are read and written
 * only through native accessors. Each constructor registers refnum with Seq. __New allocates a
 * fresh native record, while the int constructor adopts an existing one. equals, hashCode and
 * toString read the fields live through the getters, so two proxies compare by their current
 * native values.
 */
package cl.calbemex.guard;

import go.Seq;

import java.util.Arrays;

public final class JwkPublicKey implements Seq.Proxy {
	public JwkPublicKey(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}
	
	public JwkPublicKey() {
		this.refnum = __New();
		Seq.trackGoRef(this.refnum, this);
	}
	
	private static native int __New();
	
	public final native String getKty();
	public final native void setKty(String v);
	
	public final native String getCrv();
	public final native void setCrv(String v);
	
	public final native String getKid();
	public final native void setKid(String v);
	
	public final native String getX();
	public final native void setX(String v);
	
	public final native String getY();
	public final native void setY(String v);
	
	// Forces the native library initialization held by Guard.
	static {
		Guard.touch();
	}
	
	@Override
	public boolean equals(Object o) {
		// Fields are compared in the order Kty, Crv, Kid, X, Y, and the first mismatch returns
		// false. Null equals only null.
		if (o == null || !(o instanceof JwkPublicKey)) {
			return false;
		}
		JwkPublicKey that = (JwkPublicKey)o;
		boolean eq;
		{
			String thiz = this.getKty();
			String that_ = that.getKty();
			eq = thiz == null ? that_ == null : thiz.equals(that_);
		}
		if (!eq) { return false; }
		{
			String thiz = this.getCrv();
			String that_ = that.getCrv();
			eq = thiz == null ? that_ == null : thiz.equals(that_);
		}
		if (!eq) { return false; }
		{
			String thiz = this.getKid();
			String that_ = that.getKid();
			eq = thiz == null ? that_ == null : thiz.equals(that_);
		}
		if (!eq) { return false; }
		{
			String thiz = this.getX();
			String that_ = that.getX();
			eq = thiz == null ? that_ == null : thiz.equals(that_);
		}
		if (!eq) { return false; }
		{
			String thiz = this.getY();
			String that_ = that.getY();
			eq = thiz == null ? that_ == null : thiz.equals(that_);
		}
		if (!eq) { return false; }
		return true;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same five values that equals compares, so equal keys share a hash code.
		return Arrays.hashCode(new Object[] {getKty(), getCrv(), getKid(), getX(), getY()});
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		// Every field is followed by a comma, so the output ends in ",}", for example
		// "JwkPublicKey{Kty:a,Crv:b,Kid:c,X:d,Y:e,}". A null field prints as "null".
		b.append("JwkPublicKey").append("{");
		b.append("Kty:").append(getKty()).append(",");
		b.append("Crv:").append(getCrv()).append(",");
		b.append("Kid:").append(getKid()).append(",");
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
