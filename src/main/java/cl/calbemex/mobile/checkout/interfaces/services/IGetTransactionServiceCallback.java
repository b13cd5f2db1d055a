/*
 * Deprecated callback for a get-transaction request: failure without detail, success with the
 * response DTO.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.GetTransactionResponseDTO;

@Deprecated
public interface IGetTransactionServiceCallback {
    void onFail();

    void onSuccess(GetTransactionResponseDTO getTransactionResponseDTO);
}
