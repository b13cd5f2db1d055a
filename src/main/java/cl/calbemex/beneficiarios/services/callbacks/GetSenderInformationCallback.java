/*
 * Receives a GetSenderInfoResponseDTO on success, or on failure a BaseBTResponse, the type
 * ServicesUtils.toBaseResponse parses error bodies into.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.BaseBTResponse;
import cl.calbemex.beneficiarios.services.dto.GetSenderInfoResponseDTO;

public interface GetSenderInformationCallback {
    void onSuccess(GetSenderInfoResponseDTO response);
    void onFail(BaseBTResponse baseBTResponse);
    void onFailNetwork();
}
