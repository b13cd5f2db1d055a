/*
 * Receives the outcome of an authentication attempt: success, error or cancellation.
 */
package cl.calbemex.beneficiarios.mfa.interfaces;

public interface MFAuthCallback {
    void onAuthSuccess();
    void onAuthError();
    void onAuthCanceled();
}
