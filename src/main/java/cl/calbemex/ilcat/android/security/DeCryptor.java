/*
 * Decrypts AES-GCM ciphertext with a secret key held in the Android Keystore under a given alias,
 * undoing what EnCryptor produces. The keystore is opened once in the constructor and reused by
 * every decryptData call, which needs the ciphertext and the IV returned by EnCryptor.getIv().
 */
package cl.calbemex.ilcat.android.security;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

public class DeCryptor {

  private java.security.KeyStore keyStore;


  public DeCryptor() throws CertificateException,
      NoSuchAlgorithmException, KeyStoreException, IOException {
    keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
    // The keystore must be loaded before any entry lookup, and the Android Keystore takes no
    // stream here.
    keyStore.load(null);
  }


  public String decryptData(String alias, byte []encryptedData,
      byte[] encryptionIv) throws UnrecoverableEntryException,
      NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException,
      NoSuchPaddingException, InvalidKeyException, IOException,
      BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
    Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
    // The 128-bit tag length must match the one used when encrypting.
    GCMParameterSpec spec = new GCMParameterSpec(128, encryptionIv);
    // An absent alias makes getEntry return null, so getSecretKey fails; a non-secret entry fails
    // the cast.
    c.init(Cipher.DECRYPT_MODE, ((java.security.KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey(), spec);
    // doFinal checks the tag first, so a wrong key, a wrong IV or altered bytes throw a
    // BadPaddingException subtype. For example, 18 input bytes minus the 16-byte tag give 2 bytes
    // of text.
    return new String(c.doFinal(encryptedData), "UTF-8");
  }


}
