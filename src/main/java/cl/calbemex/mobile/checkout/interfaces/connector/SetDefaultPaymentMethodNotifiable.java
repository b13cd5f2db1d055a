package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodResponse;

/**
 * Interface utilizada para notificar la selección del método de pago por defecto.
 *
 */
public interface SetDefaultPaymentMethodNotifiable {

    /**
     * Called with the server response once the default payment method has been set.
     */
    void onSuccess(SetDefaultPaymentMethodResponse response);

    /**
     * On failure the response is still passed, so it can carry the error details.
     */
    void onFail(SetDefaultPaymentMethodResponse response);
}
