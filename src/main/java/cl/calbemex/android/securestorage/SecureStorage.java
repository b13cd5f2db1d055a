package cl.calbemex.android.securestorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Encrypted key-value store for secrets and tokens. Each value is encrypted with AES-CBC and an
 * HMAC (AesCbcWithIntegrity) and kept in its own private preferences file, "name" + "Secure", so
 * that it never clashes with the plain Preferences of the same name. The keys are made on first
 * use and kept in the same private file.
 */
public class SecureStorage {

    /**
     * Kept in the same file as the values, so a value stored under this key would replace the
     * encryption keys.
     */
    private static final String KEY_SECRET_KEYS = "secureStorageKeys";

    private final String fileName;

    private SecureStorage(String name) {
        this.fileName = name + "Secure";
    }

    /**
     * Throws SecurityException when the keys cannot be made or read.
     */
    public static SecureStorage getInstance(Context context, String name) {
        // A new object on every call; the keys are read or made right away, so a key failure shows
        // up here rather than on first use.
        SecureStorage secureStorage = new SecureStorage(name);
        secureStorage.getKeys(context);
        return secureStorage;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private AesCbcWithIntegrity.SecretKeys getKeys(Context context) {
        try {
            String keys = getPreferences(context).getString(KEY_SECRET_KEYS, null);
            if (keys != null) {
                return AesCbcWithIntegrity.keys(keys);
            }
            AesCbcWithIntegrity.SecretKeys newKeys = AesCbcWithIntegrity.generateKey();
            // commit writes synchronously, so the keys are on disk before any value encrypted with
            // them is stored.
            getPreferences(context).edit().putString(KEY_SECRET_KEYS, AesCbcWithIntegrity.keyString(newKeys)).commit();
            return newKeys;
        } catch (GeneralSecurityException e) {
            throw new SecurityException("No se pudo acceder a las llaves del almacenamiento seguro", e);
        }
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getValueSecureStorage(Context context, String key) {
        String stored = getPreferences(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            // The integrity check fails when the stored text was changed or was encrypted with
            // other keys; that surfaces as SecurityException, not null.
            return AesCbcWithIntegrity.decryptString(new AesCbcWithIntegrity.CipherTextIvMac(stored), getKeys(context));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new SecurityException("No se pudo descifrar el valor de " + key, e);
        }
    }

    /**
     * A null value is refused with IllegalArgumentException.
     */
    public void setValueSecureStorage(Context context, String key, String value) {
        // To delete a value use removeValueSecureStorage; null is not a way to clear it.
        if (value == null) {
            throw new IllegalArgumentException("Valor nulo para " + key);
        }
        try {
            String encrypted = AesCbcWithIntegrity.encrypt(value, getKeys(context)).toString();
            // apply writes in the background, but a read in the same process sees the new value at
            // once.
            getPreferences(context).edit().putString(key, encrypted).apply();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new SecurityException("No se pudo cifrar el valor de " + key, e);
        }
    }

    public void removeValueSecureStorage(Context context, String key) {
        // Removing a key that is not stored does nothing.
        getPreferences(context).edit().remove(key).apply();
    }
}
