/*
 * Callback for a finish-inscription request: onFail without detail, onSuccess with the response
 * DTO.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.FinishInscriptionResponseDTO;

public interface IFinishInscriptionServiceCallback {
    void onFail();

    void onSuccess(FinishInscriptionResponseDTO responseDTO);
}
