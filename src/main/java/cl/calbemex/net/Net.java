package cl.calbemex.net;

import go.Seq;

public abstract class Net {

  private Net() {
  }

  static {
    // Seq is touched first so that _init runs against an initialized bound runtime.
    Seq.touch();
    _init();
  }

  /**
   * touch is called from other bound packages to initialize this package
   */
  public static void touch() {
  }

  private static native void _init();

  public static native TLSSocket newTLSSocketWithCARootCertificate(String caRootCertificate) throws Exception;

  public static final String Version = "0.0.1";
}
