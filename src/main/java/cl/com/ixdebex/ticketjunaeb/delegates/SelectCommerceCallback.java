/*
 * Reacts to the payment-method check that comes before commerce selection. Every outcome
 * re-enables the action bar, then shows a card list dialog, a message dialog or, on success, the
 * commerce picker fragment inside owner.viewHolder.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsCallback;
import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsLoader;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.fragments.PCCSelectCommerceFragment;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;

import java.util.ArrayList;

import dialogs.CardListDialog;

public final class SelectCommerceCallback implements PaymentMethodsCallback {
    public final HomeDelegate owner;

    public SelectCommerceCallback(HomeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onDefaultMissing(final ArrayList validCards) {
        owner.activity.getIxdebexActionBar().setEnabled(true);
        CardListDialog cardListDialog = new CardListDialog(owner.activity, validCards);
        cardListDialog.show();
    }

    @Override
    public void onEmpty() {
        owner.activity.getIxdebexActionBar().setEnabled(true);
        String msg = owner.activity.getString(R.string.dialog_no_asociate_card_title);
        PaymentMethodsLoader.showMessageDialog(owner.activity, msg);
    }

    @Override
    public void onInvalidCards() {
        owner.activity.getIxdebexActionBar().setEnabled(true);
        String msg = owner.activity.getString(R.string.dialog_no_active_card_title);
        PaymentMethodsLoader.showMessageDialog(owner.activity, msg);
    }

    @Override
    public void success(){
        Preferences.getInstance("ixdebexPreferences");
        // The stored QR code and selected commerce are cleared before the picker is added, so no
        // earlier choice remains stored when it opens.
        Preferences.deletePreference(owner.activity, "pccSelectedCodeQR");
        IxdebexUtils.deleteSelectedCommerce(owner.activity);
        owner.activity.getIxdebexActionBar().setEnabled(true);
        PCCSelectCommerceFragment fragment = new PCCSelectCommerceFragment();
        IxdebexUtils.addFragment(owner.activity, owner.viewHolder, fragment);
    }
}
