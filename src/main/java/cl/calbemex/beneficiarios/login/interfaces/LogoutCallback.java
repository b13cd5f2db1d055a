/*
 * Receives whether a logout attempt succeeded or failed; neither method carries any details.
 */
package cl.calbemex.beneficiarios.login.interfaces;

public interface LogoutCallback {

    void onLogoutSuccess();
    void onLogoutFail();
}
