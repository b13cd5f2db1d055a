/*
 * Handles the connector's answer for the card chosen in CardListDialog, reaching the dialog
 * through holder.paymentViews, the field that CardListDialog.onCreate fills. Success writes the
 * card's token and last four digits under DEFAULT_CARD and DEFAULT_CARD_DIGITS with the dialog's
 * context, then replaces the dialog's layout. Failure logs the response code and changes the views
 * that CardListDialog kept from its first layout.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.view.View;
import android.widget.TextView;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.SetDefaultPaymentMethodNotifiable;

import dialogs.CardListDialog;

/**
 * Result of marking a card as the default one: on success the card is stored as the default, as
 * PaymentMethodsLoader does, and the dialog shows its success view; on failure the dialog's actions
 * come back with the error text.
 */
public final class SetDefaultCardCallback implements SetDefaultPaymentMethodNotifiable {

    /**
     * Shared with the dialog and its adapter; paymentViews must already be set when either answer
     * arrives, since both methods dereference it.
     */
    public final PaymentMethodHolder holder;
    /**
     * The card sent as the default; only its token and last four digits are read here.
     */
    public final PaymentMethod method;

    public SetDefaultCardCallback(PaymentMethodHolder holder, PaymentMethod method) {
        this.holder = holder;
        this.method = method;
    }

    @Override
    public void onSuccess(SetDefaultPaymentMethodResponse response) {
        CardListDialog dialog = holder.paymentViews;
        Preferences.getInstance("ixdebexPreferences");
        Preferences.savePreferenceString(dialog.getContext(), "DEFAULT_CARD", method.getToken());
        Preferences.savePreferenceString(dialog.getContext(), "DEFAULT_CARD_DIGITS", method.getLastFourDigits());
        // Replaces the whole layout, so the card list, accept button and loader found in onCreate
        // are no longer shown, and the lookups below search the new layout.
        dialog.setContentView(LayoutIds.dialog_defaultcardsucess);
        ((TextView) dialog.findViewById(ViewIds.ixdebexCardDialog_cardDigits)).setText(IxdebexUtils.formatCardSecret(method.getLastFourDigits()));
        dialog.findViewById(ViewIds.ixdebexDialogCard_dismiss).setOnClickListener(new BackClickListener(this, 0));
    }

    @Override
    public void onFail(SetDefaultPaymentMethodResponse response) {
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_SET_DEFAULT_PAYMENT_METHOD_FAIL, response.getCode());
        CardListDialog dialog = holder.paymentViews;
        // Leaves the first layout with the accept row and the error view showing and the loader
        // hidden, so accept can be pressed again.
        dialog.actionsLayout.setVisibility(View.VISIBLE);
        dialog.loadingView.setVisibility(View.GONE);
        dialog.errorView.setVisibility(View.VISIBLE);
    }
}
