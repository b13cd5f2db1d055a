/*
 * AsyncTask that makes one payment method the only default in the card list dialog, matching cards
 * by token. Before the work it shows the dialog's loading view and hides its actions. The
 * background step sets every method's default flag, and afterwards it refreshes the adapter,
 * enables accept only if the chosen card ended up default, and restores the actions. Both weak
 * references must be set before execute().
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.os.AsyncTask;
import android.view.View;

import cl.calbemex.mobile.checkout.dto.PaymentMethod;

import dialogs.CardListDialog;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class SetDefaultCardTask extends AsyncTask {

    public WeakReference viewsRef;
    /**
     * Holds a PaymentMethodHolder, and only its adapter is used.
     */
    public WeakReference adapterRef;
    public boolean lastDefault;

    @Override
    public final Object doInBackground(Object[] params) {
        PaymentMethod cardsNewDefault = ((PaymentMethod[]) params)[0];
        CardListDialog cardListDialog = (CardListDialog) this.viewsRef.get();
        Iterator iterator = cardListDialog.paymentMethods.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            PaymentMethod method = (PaymentMethod) item;
            // With tokens [t1, t2, t3] and t2 passed as default, t2 becomes true, t1 and t3 become
            // false, and lastDefault is true. If no token matches, every flag is cleared and
            // lastDefault keeps its prior value, false at first.
            if (method.getToken().equals(cardsNewDefault.getToken())) {
                method.setDefault(cardsNewDefault.isDefault());
                this.lastDefault = method.isDefault();
            } else {
                method.setDefault(false);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        ((PaymentMethodHolder) this.adapterRef.get()).adapter.notifyDataSetChanged();
        ((CardListDialog) this.viewsRef.get()).acceptButton.setEnabled(this.lastDefault);
        ((CardListDialog) this.viewsRef.get()).loadingView.setVisibility(View.GONE);
        ((CardListDialog) this.viewsRef.get()).actionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        ((CardListDialog) this.viewsRef.get()).loadingView.setVisibility(View.VISIBLE);
        ((CardListDialog) this.viewsRef.get()).actionsLayout.setVisibility(View.INVISIBLE);
    }
}
