package cl.calbemex.ilcat.android.security;

/**
 * Always returns the EcKeyStore implementation.
 */
public class KeyStoreFactory {

  /**
   * Creates the KeyStore implementation.
   */
  public static KeyStore createKeyStore() {

    return new EcKeyStore();
  }
}
