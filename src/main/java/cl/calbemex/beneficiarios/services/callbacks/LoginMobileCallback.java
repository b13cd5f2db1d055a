/*
 * Delivers a LoginMobileResponseDTO on success; failure carries no data, and there is no separate
 * network case.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.LoginMobileResponseDTO;

public interface LoginMobileCallback {
    void onLoginSuccess(LoginMobileResponseDTO loginMobileDTO);
    void onLoginFail();
}
