/*
 * Delivers a LoginV2MFAuthResponseDTO through success, with data-less calls for fail and network
 * failure.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.LoginV2MFAuthResponseDTO;

public interface LoginV2MFAuthServiceCallback {
    void success(LoginV2MFAuthResponseDTO loginResponseDTO);
    void fail();
    void onFailNetwork();


}
