/*
 * Receives a GetLastRecipientsResponseDTO on success, or on failure a BaseBTResponse, the type
 * ServicesUtils.toBaseResponse parses error bodies into.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.BaseBTResponse;
import cl.calbemex.beneficiarios.services.dto.GetLastRecipientsResponseDTO;

public interface GetLastRecipientsCallback {

    void onSuccess(GetLastRecipientsResponseDTO response);
    void onFail(BaseBTResponse response);
    void onFailNetwork();
}
