/*
 * Receives a TransferAuthorizeResponseDTO on success, or on failure a BaseBTResponse, the type
 * ServicesUtils.toBaseResponse parses error bodies into.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.BaseBTResponse;
import cl.calbemex.beneficiarios.services.dto.TransferAuthorizeResponseDTO;

public interface TransferAuthorizeCallback {
    void onSuccess(TransferAuthorizeResponseDTO response);
    void onFail(BaseBTResponse response);
    void onFailNetwork();
}
