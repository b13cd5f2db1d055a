/*
 * Receives a TransferInitResponseDTO on success, or on failure a BaseBTResponse, the type
 * ServicesUtils.toBaseResponse parses error bodies into.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.BaseBTResponse;
import cl.calbemex.beneficiarios.services.dto.TransferInitResponseDTO;

public interface TransferInitCallback {
    void onSuccess(TransferInitResponseDTO response);
    void onFail(BaseBTResponse response);
    void onFailNetwork();
}
