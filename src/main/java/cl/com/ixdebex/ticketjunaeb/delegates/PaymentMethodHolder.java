/*
 * Mutable pair of a card list dialog and its adapter, shared by the listeners that update them.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import adapters.CardListAdapter;
import dialogs.CardListDialog;

public final class PaymentMethodHolder {
    public CardListDialog paymentViews;
    public CardListAdapter adapter;
}
