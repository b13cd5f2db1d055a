/*
 * Encrypts and decrypts strings with AesCbcWithIntegrity keys derived once in the constructor, and
 * hashes raw keys with a MessageDigest into Base64 text. Encrypt yields the CipherTextIvMac string
 * form, which decrypt parses back, so both sides need keys derived from the same inputs. Failures
 * in encrypt, decrypt and hashKey are logged and returned as null, while a failed key derivation
 * aborts construction.
 */
package cl.calbemex.ilcat.android.mobilevault.impl;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cl.calbemex.ilcat.android.mobilevault.domain.interfaces.Encryption;
import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptoEncryption implements Encryption {

    private static char firstStringKey = '\ue018';
    private static char secondStringKey = '\u08ea';
    private static char thirdStringKey = '\ub694';
    private static char fourthStringKey = '\u530c';

    private String deviceKeySeed;
    private AesCbcWithIntegrity.SecretKeys keyHolder;

    public CryptoEncryption() {
        try {

            if (TextUtils.isEmpty(deviceKeySeed) ) {
                deviceKeySeed = Build.MANUFACTURER + decodeString("").intern() + Build.MODEL;
            }
            final byte[] byteKeySeed = deviceKeySeed.getBytes();
            // The device build values act as the salt, so the same manufacturer and model give the
            // same keys and earlier ciphertext stays decryptable.
            this.keyHolder = AesCbcWithIntegrity.generateKeyFromPassword(decodeString("").intern(), byteKeySeed);
        }catch (GeneralSecurityException e) {
            Log.e(decodeString("").intern(), decodeString("").intern() + e.getMessage());
            // Rethrowing as an unchecked exception means no instance exists without keys.
            throw new IllegalStateException(e);
        }
    }

    // Obfuscated strings: chars were transformed in pairs by a decoder that is missing and left out
    // (see README), the first decoded char holding the length. Every literal given here is empty.
    private static String decodeString(String encoded) {
        char[] source = encoded.toCharArray();
        char[] decoded = new char[source.length];
        char[] pair = new char[2];
        for (int i = 0; i < source.length; i += 2) {
            pair[0] = source[i];
            pair[1] = source[i + 1];
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        // The first char gives the result length and the result starts at index 1; chars are read
        // two at a time, so the input length must be even.
        return new String(decoded, 1, decoded[0]);
    }

    @Override
    public String encrypt(String value) {
        String result = null;
        // Null and empty input come back unchanged, so empty values round-trip through decrypt as
        // they are.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        else {
            try {
                result = AesCbcWithIntegrity.encrypt(value, keyHolder).toString();
            } catch (GeneralSecurityException e) {
                Log.w(decodeString("").intern(), decodeString("").intern(), e);
            } catch (UnsupportedEncodingException e) {
                Log.w(decodeString("").intern(), decodeString("").intern(), e);
            }
        }
        return result;
    }

    @Override
    public String decrypt(String value) {
        String result = null;

        if (TextUtils.isEmpty(value)) {
            return value;
        }
        else {
            try {
                // The library checks the MAC; a tampered or wrongly keyed value raises
                // GeneralSecurityException and yields null.
                result = AesCbcWithIntegrity.decryptString(new AesCbcWithIntegrity.CipherTextIvMac(value), keyHolder);
            } catch (GeneralSecurityException e) {
                Log.w(decodeString("").intern(), decodeString("").intern(), e);
            } catch (UnsupportedEncodingException e) {
                Log.w(decodeString("").intern(), decodeString("").intern(), e);
            }
        }
        return result;
    }

    @Override
    public String hashKey(String rawKey) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decodeString("").intern());
            // Unlike encrypt there is no empty check: a null rawKey throws NullPointerException,
            // and an empty one hashes zero bytes.
            byte[] thedigest = messageDigest.digest(rawKey.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            result = Base64.encodeToString(thedigest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            Log.w(decodeString("").intern(), decodeString("").intern(), e);
        }
        return result;
    }
}
