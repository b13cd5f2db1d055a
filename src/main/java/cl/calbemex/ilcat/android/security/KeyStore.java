/*
 * Shared signing operations over the Android Keystore, where a key is addressed only by its alias.
 * Subclasses supply key pair generation, while deletion, signing and verification are done here.
 * Each method opens and loads its own keystore handle, so no state is kept between calls. Both
 * sign and verify use SHA256withECDSA, so generateSignerKeyPair must have created the pair first.
 */
package cl.calbemex.ilcat.android.security;

import android.util.Log;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

public abstract class KeyStore {

  /**
   * Generates the signing keypair for the given alias if it does not exist yet and returns its
   * public key.
   */
  public abstract PublicKey generateSignerKeyPair(String keyEntryName) throws Exception;

  /**
   * Deletes a keypair given a TAG
   */
  public void deleteKeyPair(String keyEntryName) throws Exception {

    java.security.KeyStore ks = java.security.KeyStore.getInstance("AndroidKeyStore");
    ks.load(null);

    // check if the keypair already exists
    if (ks.containsAlias(keyEntryName)) {
      // The entry is deleted only when the alias exists, so a missing key is a no-op rather than
      // an error.
      ks.deleteEntry(keyEntryName);
    }


  }

  /**
   * sign data
   */
  public byte[] sign(byte[] data, String keyEntryName) throws Exception {
    Log.d("KeyStoreCC.sign", "Sign init");

    java.security.KeyStore ks = java.security.KeyStore.getInstance("AndroidKeyStore");
    ks.load(null);

    if (ks.containsAlias(keyEntryName)) {
      // Only the private half of the pair is needed for signing.
      PrivateKey pkEntry = (PrivateKey) ks.getKey(keyEntryName, null);
      Signature instance = Signature.getInstance("SHA256withECDSA");
      instance.initSign(pkEntry);
      instance.update(data);
      byte[] sign = null;
      // ECDSA signatures are DER-encoded and randomized, so the same data can give different bytes
      // and lengths.
      sign = instance.sign();
      return sign;
    } else {
      Log.d("KeyStoreCC.sign", "Key with name : " + keyEntryName + " not exists.");
      // Unlike verify, sign treats a missing alias as an error.
      throw new RuntimeException("Key with name : "+keyEntryName+" not exists.");
    }

  }

  /**
   * verify signature data
   */
  public boolean verify(byte[] data, byte[] signature, String keyEntryName)
      throws Exception {
    Log.d("KeyStoreCC.verify", "Verify init");

    java.security.KeyStore ks = java.security.KeyStore.getInstance("AndroidKeyStore");
    ks.load(null);
    boolean result = false;

    java.security.KeyStore.Entry entry = ks.getEntry(keyEntryName, null);

    // A missing alias gives a null entry, which fails this test, so verify returns false instead
    // of throwing.
    if (!(entry instanceof java.security.KeyStore.PrivateKeyEntry)) {
      Log.w("KeyStoreCC.verify", "Not an instance of a PrivateKeyEntry");
      return false;
    }

    if (ks.containsAlias(keyEntryName)) {
      java.security.KeyStore.PrivateKeyEntry pkEntry = (java.security.KeyStore.PrivateKeyEntry) entry;
      Signature s = Signature.getInstance("SHA256withECDSA");
      // The signature is checked with the public key in the entry's certificate.
      s.initVerify(pkEntry.getCertificate());
      s.update(data);
      result = s.verify(signature);
    } else {
      Log.d("KeyStoreCC.verify", "Key with name : " + keyEntryName + " not exists.");
      throw new RuntimeException("Key with name : "+keyEntryName+" not exists.");
    }
    return result;
  }

}
