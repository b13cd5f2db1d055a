/*
 * Encrypts text with AES-GCM under a key that the Android Keystore generates for the given alias.
 * The last ciphertext and IV are kept in fields, so DeCryptor needs both the output and getIv()
 * from the same encryptText call.
 */
package cl.calbemex.ilcat.android.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public class EnCryptor {

  /**
   * Each encryptText call overwrites this field, and it stays null until the first call.
   */
  private byte[] encryption;
  private byte[] iv;


  public byte[] encryptText(String alias, String textToEncrypt) throws UnrecoverableEntryException,
      NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, IOException, InvalidAlgorithmParameterException, SignatureException, BadPaddingException, IllegalBlockSizeException {
    Cipher c = Cipher.getInstance("AES/GCM/NoPadding");

    final KeyGenerator keyGenerator = KeyGenerator
        .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

    // A new AES key is generated under the alias on every call. It may encrypt and decrypt, uses
    // GCM only and takes no padding, which matches the cipher transformation above.
    keyGenerator.init(
        new KeyGenParameterSpec.Builder(alias,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build());

    // No IV is passed in, so the cipher chooses one, and the next line reads it back.
    c.init(Cipher.ENCRYPT_MODE, keyGenerator.generateKey());

    this.iv = c.getIV();
    // The output is the ciphertext followed by the 16-byte tag, so a 2-byte text gives 18 bytes.
    this.encryption = c.doFinal(textToEncrypt.getBytes("UTF-8"));
    return this.encryption;
  }

  public byte[] getEncryption() {
    return encryption;
  }

  public byte[] getIv() {
    return iv;
  }

}
