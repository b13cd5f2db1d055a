/*
 * Receives the outcome of a login: success, or cancellation carrying the server's response.
 */
package cl.calbemex.beneficiarios.login.interfaces;

import cl.calbemex.beneficiarios.common.dto.LoginBaseResponse;

public interface LoginCallback {

    void onLoginSuccess();
    void onLoginCancel(LoginBaseResponse loginBaseResponse);
}
