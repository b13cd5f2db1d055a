/*
 * Fills the shared card list and switches between it and the no-card layout. refreshCards opens a
 * progress dialog and then takes one of three paths. With internet it asks AuthenticationManager
 * for payment methods, and the answer returns through onSuccess or onFail. Without internet it
 * reads the saved methods. If starting the request throws, it falls back to an empty list. Every
 * path ends in showCards, which refreshes the adapter and closes both the dialog and the
 * pull-to-refresh spinner. fragment, paymentMethods and adapter must be set before refreshCards
 * runs.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.view.View;

import adapters.CardListAdapter;
import auth.AuthenticationManager;
import base.BaseDelegate;
import cl.com.ixdebex.ticketjunaeb.fragments.CardListFragment;
import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsLoader;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.GetPaymentMethodsNotifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's cards into the card list: from the checkout connector when online (none when
 * the request fails), or the cards saved last time ("keycards") when offline.
 */
public final class CardListLoader extends BaseDelegate implements GetPaymentMethodsNotifiable {

    private static final String TAG = CardListLoader.class.getSimpleName();

    public CardListFragment fragment;
    /**
     * showCards edits this list in place and then notifies adapter, so it is the list the adapter
     * is told about.
     */
    public ArrayList paymentMethods;
    public CardListAdapter adapter;

    public final void refreshCards() {
        // The dialog opens before either branch; showCards is what closes it, on every path.
        fragment.showDialog();
        if (AndroidUtils.checkInternet(activity)) {
            try {
                AuthenticationManager.getInstance(activity).getPaymentMethods(this);
            } catch (Exception e) {
                LogUtils.e(TAG, "Error al obtener medios de pago", e);
                ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_PAYMENT_METHODS, e.getMessage(), e);
                // A request that throws before sending still ends in the empty state, so the
                // dialog does not stay open.
                showCards(null);
            }
        } else {
            // Offline, the saved methods are shown at once, and no request is made.
            showCards(PaymentMethodsLoader.getSavedPaymentMethods(activity));
        }
    }

    @Override
    public void onSuccess(GetPaymentMethodsResponse response) {
        showCards(response.getPaymentMethods());
    }

    @Override
    public void onFail(GetPaymentMethodsResponse response) {
        // Only the response code is logged. The list is then cleared, so a failed refresh shows no
        // cards even if some were on screen before.
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_GET_PAYMENT_METHOD_FAIL, response.getCode());
        showCards(null);
    }

    /**
     * Fills the shared list, then shows it, or the no-card layout when it is empty.
     */
    private void showCards(List cards) {
        // Clearing first means that null input leaves an empty list. For example, with 3 cards on
        // screen, onFail leaves 0 and shows the no-card layout.
        paymentMethods.clear();
        if (cards != null) {
            paymentMethods.addAll(cards);
        }
        adapter.notifyDataSetChanged();
        boolean empty = paymentMethods.isEmpty();
        fragment.getCardList().setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.getNoCardsLayout().setVisibility(empty ? View.VISIBLE : View.GONE);
        // Stops the pull-to-refresh spinner as well, however the refresh was started.
        fragment.getRefreshLayout().setRefreshing(false);
        fragment.dismissDialog();
    }
}
