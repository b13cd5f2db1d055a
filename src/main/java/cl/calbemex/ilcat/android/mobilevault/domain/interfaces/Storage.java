/*
 * Contract for a string key-value store with default reads and removals.
 */
package cl.calbemex.ilcat.android.mobilevault.domain.interfaces;

public interface Storage {

    String getString(String key, String def);

    void putString(String key, String value);

    void remove(String key);
}
