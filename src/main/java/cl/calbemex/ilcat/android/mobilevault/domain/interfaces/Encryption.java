/*
 * Contract for reversible string encryption and one-way hashing of raw keys.
 */
package cl.calbemex.ilcat.android.mobilevault.domain.interfaces;

public interface Encryption {

    String encrypt(String value);
    String decrypt(String value);

    String hashKey(String rawKey);
}
