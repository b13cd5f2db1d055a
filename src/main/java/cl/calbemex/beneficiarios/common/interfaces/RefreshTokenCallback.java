/*
 * Token refresh outcome: continue, eject the user along with the logout response, or report a
 * network failure.
 */
package cl.calbemex.beneficiarios.common.interfaces;

import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;

public interface RefreshTokenCallback {
    void doContinue();

    void ejectUser(LoginTNPResponseDTO logoutResponseDTO);

    void onFailNetwork();
}
