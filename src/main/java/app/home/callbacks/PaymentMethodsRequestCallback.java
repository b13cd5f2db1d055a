/*
 * Takes the outcome of a card request, closes the waiting dialog and passes the caller's list, the
 * activity and the callback to PaymentMethodsLoader.processPaymentMethods on both success and
 * failure.
 */
package app.home.callbacks;

import androidx.appcompat.app.AlertDialog;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsCallback;
import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsLoader;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.GetPaymentMethodsNotifiable;

import java.util.ArrayList;

/**
 * Result of the card request before a payment: the cards received, none when the request fails,
 * go through PaymentMethodsLoader.processPaymentMethods.
 */
public final class PaymentMethodsRequestCallback implements GetPaymentMethodsNotifiable {

    public final AlertDialog dialog;
    public final HomeActivity activity;
    public final PaymentMethodsCallback callback;
    /**
     * Owned by the caller and only appended to, so cards already in it stay and the same list
     * reaches processPaymentMethods.
     */
    public final ArrayList valids;

    public PaymentMethodsRequestCallback(AlertDialog dialog, HomeActivity activity, PaymentMethodsCallback callback, ArrayList valids) {
        this.dialog = dialog;
        this.activity = activity;
        this.callback = callback;
        this.valids = valids;
    }

    @Override
    public void onSuccess(GetPaymentMethodsResponse response) {
        dialog.dismiss();
        // A null card list adds nothing; processing still runs with whatever valids already held.
        if (response.getPaymentMethods() != null) {
            valids.addAll(response.getPaymentMethods());
        }
        PaymentMethodsLoader.processPaymentMethods(valids, activity, callback);
    }

    @Override
    public void onFail(GetPaymentMethodsResponse response) {
        // The failure is logged with the response's code, then the list is processed unchanged.
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_GET_PAYMENT_METHOD_FAIL, response.getCode());
        dialog.dismiss();
        PaymentMethodsLoader.processPaymentMethods(valids, activity, callback);
    }
}
