/*
 * Receives one outcome of classifying payment methods: none, only invalid cards, no default among
 * valid ones, or success.
 */
package cl.com.ixdebex.ticketjunaeb.payments;

import java.util.ArrayList;

public interface PaymentMethodsCallback {
    void onEmpty();
    void onInvalidCards();
    void onDefaultMissing(ArrayList validCards);
    void success();
}
