/*
 * Delivers a LoginV2ResponseDTO through success, with data-less calls for fail and network
 * failure.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.LoginV2ResponseDTO;

public interface LoginV2ServiceCallback {
    void success(LoginV2ResponseDTO responseDTO);
    void fail();
    void onFailNetwork();
}
