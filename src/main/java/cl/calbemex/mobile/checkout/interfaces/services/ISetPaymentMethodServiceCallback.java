/*
 * Callback for setting the default payment method; success carries the response DTO, failure
 * carries nothing.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodResponseDTO;

public interface ISetPaymentMethodServiceCallback {
    void onFail();

    void onSuccess(SetDefaultPaymentMethodResponseDTO setDefaultPaymentMethodResponseDTO);
}
