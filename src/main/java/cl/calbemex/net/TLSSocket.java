/*
 * Java-side proxy for a Go object reached through the go.Seq bridge. The object is identified by
 * an int reference number, which is either created natively from a CA root certificate string or
 * adopted from an existing number. Connecting, reading, sending, closing and the timeout and retry
 * settings all run as native calls on that object.
 */
package cl.calbemex.net;

import go.Seq;

import java.util.Arrays;

public final class TLSSocket implements Seq.Proxy {
  static {
    // Loads Net first, so its static block touches Seq and runs the native _init before any native
    // method here is called.
    Net.touch();
  }

  private final int refnum;

  @Override
  public final int incRefnum() {
    Seq.incGoRef(refnum, this);
    return refnum;
  }

  public TLSSocket(String caRootCertificate) {
    // Both constructors register this proxy with Seq under its reference number, which stays fixed
    // for the proxy's lifetime.
    refnum = __NewTLSSocketWithCARootCertificate(caRootCertificate);
    Seq.trackGoRef(refnum, this);
  }

  public TLSSocket(int refnum) {
    this.refnum = refnum;
    Seq.trackGoRef(refnum, this);
  }

  private static native int __NewTLSSocketWithCARootCertificate(String caRootCertificate);

  public final native long getTimeout();
  public final native void setTimeout(long v);
  public final native long getRetryTimes();
  public final native void setRetryTimes(long v);

  public native void connect(String server, long port) throws Exception;
  public native byte[] read(long len) throws Exception;
  public native void send(byte[] b) throws Exception;
  public native void close() throws Exception;

  @Override
  public boolean equals(Object o) {
    if (o == null || !(o instanceof TLSSocket)) {
      return false;
    }
    TLSSocket that = (TLSSocket) o;
    // Equality and the hash use only the Timeout and RetryTimes values read through native calls,
    // so two different sockets with the same settings compare equal.
    if (this.getTimeout() != that.getTimeout()) {
      return false;
    }
    if (this.getRetryTimes() != that.getRetryTimes()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object [] { this.getTimeout(), this.getRetryTimes() });
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("TLSSocket").append("{");
    b.append("Timeout:").append(getTimeout()).append(",");
    b.append("RetryTimes:").append(getRetryTimes()).append(",");
    return b.append("}").toString();
  }
}
