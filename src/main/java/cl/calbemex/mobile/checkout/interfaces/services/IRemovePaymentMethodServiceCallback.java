/*
 * Deprecated callback for removing a payment method; success carries the
 * RemoveInscriptionResponseDTO, failure carries nothing.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionResponseDTO;

@Deprecated
public interface IRemovePaymentMethodServiceCallback {
    void onFail();

    void onSuccess(RemoveInscriptionResponseDTO removeInscriptionResponseDTO);
}
