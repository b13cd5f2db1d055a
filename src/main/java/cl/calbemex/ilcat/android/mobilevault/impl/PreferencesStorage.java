/*
 * Stores strings in a private SharedPreferences file whose name comes from decodeString; reads
 * fall back to the caller's default, and writes and removals use apply, which updates memory at
 * once and saves to disk in the background.
 */
package cl.calbemex.ilcat.android.mobilevault.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cl.calbemex.ilcat.android.mobilevault.domain.interfaces.Storage;

public final class PreferencesStorage implements Storage {

    private static long stringKey = 6093901037224631433L;

    private SharedPreferences preferences;

    public PreferencesStorage(Context context) {
        this.preferences = context.getSharedPreferences(decodeString("").intern(), Context.MODE_PRIVATE);
    }

    // Decodes an obfuscated string: the first char seeds the XOR mask for the rest.
    private static String decodeString(String encoded) {
        char[] source = encoded.toCharArray();
        char seed = source[0];
        char[] decoded = new char[source.length - 1];
        for (int i = 1; i < source.length; i++) {
            // Each char is XORed with its index times the first char and with stringKey; the cast
            // keeps only the low 16 bits.
            decoded[i - 1] = (char) (int) (source[i] ^ i * seed ^ stringKey);
        }
        return new String(decoded);
    }

    @Override
    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
