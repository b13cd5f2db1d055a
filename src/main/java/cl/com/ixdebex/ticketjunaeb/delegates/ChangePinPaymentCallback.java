/*
 * Reacts to the outcome of a payment-method check by showing a card list dialog or a message
 * dialog. On success it starts an authentication whose handler is built with mode 5, so a passed
 * authentication only sets owner.pendingPayCode for SessionRefreshCallback to act on.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsCallback;
import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsLoader;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;

import java.util.ArrayList;

import auth.AuthenticationManager;
import dialogs.CardListDialog;

public final class ChangePinPaymentCallback implements PaymentMethodsCallback {
    public final HomeDelegate owner;

    public ChangePinPaymentCallback(HomeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onDefaultMissing(final ArrayList validCards) {
        CardListDialog cardListDialog = new CardListDialog(owner.activity, validCards);
        cardListDialog.show();
    }

    @Override
    public void onEmpty() {
        String msg = owner.activity.getString(R.string.dialog_no_asociate_card_title);
        PaymentMethodsLoader.showMessageDialog(owner.activity, msg);
    }

    @Override
    public void onInvalidCards() {
        String msg = owner.activity.getString(R.string.dialog_no_active_card_title);
        PaymentMethodsLoader.showMessageDialog(owner.activity, msg);
    }

    @Override
    public void success() {
        // Re-enabled before authenticating, so the action bar is usable again even if the
        // authentication call throws.
        owner.activity.getIxdebexActionBar().setEnabled(true);
        // Autenticar al usuario
        try {
            final AuthenticationManager authenticationManager = AuthenticationManager.getInstance(owner.activity);
            AuthCallbackHandler authenticationResult = new AuthCallbackHandler(owner, 5);
            authenticationManager.connector.authenticate(authenticationResult);
        } catch (Exception e) {
            LogUtils.e("u", "Error al autenticar al usuario: " + e.getMessage());
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_AUTHENTICATE,"performChangePINPass() : Error al autenticar al usuario", e);
        }
    }
}
