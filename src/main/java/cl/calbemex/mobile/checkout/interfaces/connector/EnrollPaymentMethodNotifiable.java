/*
 * Both callbacks carry the same response type, so failure details also arrive through an
 * EnrollPaymentMethodResponse.
 */
package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.EnrollPaymentMethodResponse;

/**
 * Interfaz de comunicación para enrolamiento.
 *
 */
@Deprecated
public interface EnrollPaymentMethodNotifiable {

    void onSuccess(EnrollPaymentMethodResponse response);


    void onFail(EnrollPaymentMethodResponse response);
}
