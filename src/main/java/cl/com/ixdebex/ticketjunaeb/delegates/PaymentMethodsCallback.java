package cl.com.ixdebex.ticketjunaeb.delegates;

import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.GetPaymentMethodsNotifiable;

/**
 * Cards for the balance screen when no default card is stored yet: the default one among them is
 * stored and its balance asked for; when the request fails there are none.
 */
public final class PaymentMethodsCallback implements GetPaymentMethodsNotifiable {

    public final PersonalizedBalanceDelegate owner;

    public PaymentMethodsCallback(PersonalizedBalanceDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetPaymentMethodsResponse response) {
        // The full list is passed on; picking the default card is left to the owner.
        owner.loadBalanceWithDefaultCard(response.getPaymentMethods());
    }

    @Override
    public void onFail(GetPaymentMethodsResponse response) {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_GET_PAYMENT_METHOD_FAIL, response.getCode());
        // A failed reply is logged with its code and then passed on as null rather than as an
        // empty list.
        owner.loadBalanceWithDefaultCard(null);
    }
}
