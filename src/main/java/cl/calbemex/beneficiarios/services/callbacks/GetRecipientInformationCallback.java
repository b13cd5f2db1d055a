/*
 * Receives a GetRecipientInfoResponseDTO on success, or on failure a BaseBTResponse, the type
 * ServicesUtils.toBaseResponse parses error bodies into.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.BaseBTResponse;
import cl.calbemex.beneficiarios.services.dto.GetRecipientInfoResponseDTO;

public interface GetRecipientInformationCallback {
    void onSuccess(GetRecipientInfoResponseDTO response);
    void onFail(BaseBTResponse baseBTResponse);
    void onFailNetwork();
}
