/*
 * Callback for fetching a channel's payment methods; failure carries no detail, success delivers
 * the response DTO.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodResponseDTO;

public interface IGetChannelPaymentMethodServiceCallback {
    void onFail();

    void onSuccess(ChannelPaymentMethodResponseDTO channelPaymentMethodResponseDTO);
}
