package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;

/**
 * Interface utilizada para notificar la obtención de los metodos de pago del cliente.
 *
 */
public interface GetPaymentMethodsNotifiable {

    /**
     * Called with the response listing the client's payment methods.
     */
    void onSuccess(GetPaymentMethodsResponse response);

    /**
     * On failure the response is still passed, so it can carry the error details.
     */
    void onFail(GetPaymentMethodsResponse response);
}
