/*
 * Receives whether a logout finished successfully or failed.
 */
package cl.calbemex.beneficiarios.mfa.interfaces;

public interface MFAuthLogoutCallback {
    void onLogoutSuccess();
    void onLogoutError();
}
