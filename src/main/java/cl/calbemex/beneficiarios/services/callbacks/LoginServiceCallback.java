/*
 * Delivers a LoginResponseDTO on success, with data-less calls for login failure and network
 * failure.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.LoginResponseDTO;

public interface LoginServiceCallback {
    void onLoginSuccess(LoginResponseDTO responseDTO);
    void onLoginFail();
    void onFailNetwork();
}
