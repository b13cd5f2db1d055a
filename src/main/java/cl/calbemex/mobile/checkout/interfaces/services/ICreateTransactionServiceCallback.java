/*
 * Deprecated callback for a create-transaction request; failure carries no detail, success carries
 * the response DTO.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.CreateTransactionResponseDTO;

@Deprecated
public interface ICreateTransactionServiceCallback {
    void onFail();

    void onSuccess(CreateTransactionResponseDTO createTransactionResponseDTO);
}
