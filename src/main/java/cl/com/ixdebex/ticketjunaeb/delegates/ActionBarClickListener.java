/*
 * Routes clicks on the home action bar to a HomeDelegate according to the action code fixed at
 * construction. Action 1 logs an analytics event, disables the action bar and loads payment
 * methods, which are handed to a SelectCommerceCallback; every other code starts a payment.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.view.View;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsLoader;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;

public final class ActionBarClickListener implements View.OnClickListener {

    public final int action;
    public final HomeDelegate delegate;

    public ActionBarClickListener(HomeDelegate delegate, int action) {
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                delegate.startPayment();
                break;

            case 1:
                ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_MENU_BAR_HOME_BUTTON_COMMERCE_CODE);
                HomeActivity activity = delegate.activity;
                // The bar is disabled before the load starts, and nothing in this listener enables
                // it again.
                activity.getIxdebexActionBar().setEnabled(false);
                PaymentMethodsLoader.loadPaymentMethods(activity, new SelectCommerceCallback(delegate));
                break;

            // Any code other than 1, including negative ones, behaves exactly like case 0.
            default:
                delegate.startPayment();
        }
    }
}
