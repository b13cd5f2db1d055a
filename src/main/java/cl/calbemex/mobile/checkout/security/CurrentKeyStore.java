/*
 * Returns the public key of an EC P-256 (secp256r1) signing key pair kept in Android Keystore
 * under the given alias, creating the pair only when the alias is absent. The SHA-256 digest set
 * here matches the SHA256withECDSA signing done by the inherited sign method.
 */
package cl.calbemex.mobile.checkout.security;

import android.annotation.SuppressLint;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import cl.calbemex.android.utils.LogUtils;

import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

class CurrentKeyStore extends KeyStore {

    private static final String TAG = "CurrentKeyStore";

    public CurrentKeyStore() {
    }

    @SuppressLint("NewApi")
    @Override
    public PublicKey generateSignerKeyPair(String keyAlias) throws Exception {

        LogUtils.d(TAG, "generateSignerKeyPair init");

        java.security.KeyStore keyStore;

        keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null, null);

        // An existing alias is reused, so repeated calls return the same public key rather than
        // rotating it.
        if (!keyStore.containsAlias(keyAlias)) {

            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            kpg.initialize(
                    new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_SIGN)
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                            .build()
            );
            // The returned pair is discarded because the keystore persists it under the alias, and
            // it is read back below.
            kpg.generateKeyPair();
        }

        java.security.KeyStore.Entry keyEntry = keyStore.getEntry(keyAlias, null);
        // The cast throws ClassCastException if the alias holds a non-private-key entry.
        java.security.cert.Certificate certificate = ((java.security.KeyStore.PrivateKeyEntry)keyEntry).getCertificate();

        return ((ECPublicKey) certificate.getPublicKey());

    }

}
