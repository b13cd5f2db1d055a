/*
 * Four ways an authorization can combine a PIN and a fingerprint.
 */
package cl.calbemex.ilcat.android.domain;

public enum AuthorizationType {

    ONLY_FINGERPRINT,
    ONLY_PIN,
    PIN_AND_FINGERPRINT,
    PIN_OR_FINGERPRINT;

}
