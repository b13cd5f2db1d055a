/*
 * Creates or reuses a P-256 signing key pair in the Android Keystore and returns its public key,
 * filling the abstract step of KeyStore so that its sign and verify methods have a key to use.
 * Repeated calls with the same alias generate the pair only once.
 */
package cl.calbemex.ilcat.android.security;

import android.annotation.SuppressLint;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

final class EcKeyStore extends KeyStore {

  /**
   * Constructor.
   *
   */
  public EcKeyStore() {
  }

  @SuppressLint("NewApi")
  @Override
  public final PublicKey generateSignerKeyPair(String keyEntryName) throws Exception {
    Log.d("CurrentKeyStore", "generateSignerKeyPair init");


    // getting the handle of the Android keyStore
    java.security.KeyStore ks = java.security.KeyStore.getInstance("AndroidKeyStore");

    // The keystore must be loaded before its aliases can be queried.
    ks.load(null, null);

    // check if the keypair already exists
    if (!ks.containsAlias(keyEntryName)) {

      // setting specs for the keypair
      KeyPairGenerator kpGen = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
      // The key may only sign, with SHA-256 as its digest, which matches the SHA256withECDSA
      // algorithm that KeyStore.sign uses.
      KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(
          keyEntryName,
          KeyProperties.PURPOSE_SIGN
      ).setDigests(
          KeyProperties.DIGEST_SHA256
      ).setAlgorithmParameterSpec(
          new ECGenParameterSpec("secp256r1")
      ).build();

      // initializing the keypair
      kpGen.initialize(parameterSpec);
      // generating the keys
      kpGen.generateKeyPair();
    }

    // An alias that holds a secret key instead of a key pair fails this cast.
    java.security.KeyStore.PrivateKeyEntry pkEntry = (java.security.KeyStore.PrivateKeyEntry) ks.getEntry(keyEntryName, null);
    // The public key comes from the entry's certificate, and a non-EC key under an existing alias
    // makes the cast throw ClassCastException.
    return (ECPublicKey) pkEntry.getCertificate().getPublicKey();
  }

}
