/*
 * Deprecated callbacks reporting payment method removal, with a RemovePaymentMethodResponse for
 * success and failure alike.
 */
package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.RemovePaymentMethodResponse;

@Deprecated
public interface RemovePaymentMethodNotifiable {

    void onSuccess(RemovePaymentMethodResponse response);

    void onFail(RemovePaymentMethodResponse response);
}
