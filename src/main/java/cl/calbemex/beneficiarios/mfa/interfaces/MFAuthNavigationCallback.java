/*
 * Receives navigation events for the authentication flow, including session expiry with a message.
 */
package cl.calbemex.beneficiarios.mfa.interfaces;

public interface MFAuthNavigationCallback {
    void onMFAuthRequestSuccess();
    void showMFAuthentication();
    void onMFAuthSessionExpired(String message);

    void notifyFinishOperation(Boolean isTransferFlow);
}
