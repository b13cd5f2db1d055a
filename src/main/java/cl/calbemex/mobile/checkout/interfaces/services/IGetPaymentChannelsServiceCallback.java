/*
 * Callback for fetching payment channels; unlike the other service callbacks here, onSuccess
 * returns a PaymentChannelResponseDTO to whatever code invokes it.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.PaymentChannelResponseDTO;

public interface IGetPaymentChannelsServiceCallback {
    void onFail();

    PaymentChannelResponseDTO onSuccess(PaymentChannelResponseDTO paymentChannelResponseDTO);
}
