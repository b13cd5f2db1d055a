/*
 * Returns a new CurrentKeyStore on every call.
 */
package cl.calbemex.mobile.checkout.security;

public class KeyStoreFactory {

    public static KeyStore createKeyStore() {
        return new CurrentKeyStore();
    }
}
