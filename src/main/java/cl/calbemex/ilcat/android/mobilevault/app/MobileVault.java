package cl.calbemex.ilcat.android.mobilevault.app;

import android.content.Context;

import cl.calbemex.ilcat.android.mobilevault.domain.MobileVaultConfig;
import cl.calbemex.ilcat.android.mobilevault.domain.MobileVaultStore;

/**
 * This class serve two basic purposes:
 * <ol>
 * <li>Allows to delegate all encryption, hashing, storage steps to an internal "engine"
 * <li>Provide the user with a public API (see <i>getValue()</i> and <i>putValue()</i> methods) similar to the
 * {@link android.content.SharedPreferences} API </ol>
 */
public final class MobileVault {

    private MobileVaultStore store;

    /**
     * Public constructor for the class. User has access to the data created during the initialization process.
     *
     * @param config MobileVault configuration.
     */
    public MobileVault(MobileVaultConfig config) {
        store = new MobileVaultStore(config);
    }

    public MobileVault(Context context) {
        store = new MobileVaultStore(new MobileVaultConfig(context));
    }

    /**
     * Retrieve a String value from the store.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defaultValue.
     */
    public final String getValue(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    /**
     * Set a String value in the store.
     *
     * @param key   The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public final void putValue(String key, String value) {
        store.putString(key, value);
    }

    /**
     * Remove a key/value pair from the store.
     *
     * @param key The name of the preference to remove.
     */
    public final void remove(String key) {
        store.remove(key);
    }

    /**
     * Retrieve a boolean value from the store.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defaultValue.
     */
    public final boolean getValue(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    /**
     * Set a boolean value in the store.
     *
     * @param key   The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public final void putValue(String key, boolean value) {
        store.putBoolean(key, value);
    }

    /**
     * Retrieve an int value from the store.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defaultValue. Throws NumberFormatException if the stored value is not an int.
     */
    public final int getValue(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    /**
     * Set an integer value in the store.
     *
     * @param key   The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public final void putValue(String key, int value) {
        store.putInt(key, value);
    }
}
