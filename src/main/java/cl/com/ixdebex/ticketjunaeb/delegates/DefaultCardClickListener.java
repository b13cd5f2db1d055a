/*
 * Handles the buttons of the card list dialog kept in a PaymentMethodHolder. Action 0 walks the
 * dialog's payment methods, and for each one already marked default it hides the dialog's actions,
 * shows its loading view and asks the checkout connector to make that card the default, with a
 * SetDefaultCardCallback receiving the result. Any other action dismisses the dialog.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.view.View;

import auth.AuthenticationManager;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodRequest;

import dialogs.CardListDialog;

import java.util.Iterator;

public final class DefaultCardClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentMethodHolder holder;

    public DefaultCardClickListener(PaymentMethodHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                CardListDialog dialog = holder.paymentViews;
                Iterator iterator = dialog.paymentMethods.iterator();

                // The inner loop skips methods that are not default, and case 0 ends only through
                // the return once the iterator runs out, so it never falls into the default
                // branch. For example, with [A, B default, C] only B sends a request, and if no
                // method is default nothing is sent and the dialog stays open.
                while (true) {
                    PaymentMethod method;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        method = (PaymentMethod) iterator.next();
                    } while (!method.isDefault());

                    try {
                        dialog.actionsLayout.setVisibility(View.INVISIBLE);
                        dialog.loadingView.setVisibility(View.VISIBLE);
                        AuthenticationManager manager = AuthenticationManager.getInstance(dialog.getContext());
                        String token = method.getToken();
                        SetDefaultCardCallback callback = new SetDefaultCardCallback(holder, method);
                        SetDefaultPaymentMethodRequest request = new SetDefaultPaymentMethodRequest();
                        request.setChannel("IXDEBEX_JUNAEB");
                        request.setToken(token);
                        manager.connector.setDefaultPaymentMethod(request, callback);
                    } catch (Exception exception) {
                        LogUtils.e("m", "Error al marcar por defecto medio de pago", exception);
                        ModuleAnalytics.getInstance().onError(EventEnum.CRASH_SET_DEFAULT_PAYMENT_METHOD, "Error al marcar por defecto medio de pago", exception);
                        dialog.actionsLayout.setVisibility(View.VISIBLE);
                        dialog.loadingView.setVisibility(View.GONE);
                    }
                }

            default:
                CardListDialog cardListDialog = holder.paymentViews;
                cardListDialog.dismiss();
                break;
        }

    }
}
