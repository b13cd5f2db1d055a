/*
 * Builds the choose-default-card dialog when it is created: a list of the given cards, an accept
 * button that starts off disabled, and a close button. A PaymentMethodHolder ties the dialog and
 * the list adapter together. Both click listeners get that same holder, so the callbacks they lead
 * to can reach this dialog's views.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CardListAdapter;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;
import cl.com.ixdebex.ticketjunaeb.delegates.DefaultCardClickListener;
import cl.com.ixdebex.ticketjunaeb.delegates.PaymentMethodHolder;

import java.util.ArrayList;

/**
 * Asks the user to choose the default card among the valid ones when none is marked: each row has
 * a switch, and accept sends the chosen card to the checkout connector.
 */
public class CardListDialog extends Dialog {

    /**
     * Handed unchanged to the adapter in onCreate.
     */
    public final ArrayList paymentMethods;
    public Button acceptButton;
    /**
     * This field and the next two stay null until onCreate runs, which a Dialog does on its first
     * show; SetDefaultCardCallback.onFail changes all three.
     */
    public View actionsLayout;
    public View loadingView;
    public View errorView;

    public CardListDialog(Context context, ArrayList paymentMethods) {
        super(context);
        this.paymentMethods = paymentMethods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_setdefaultcard);
        PaymentMethodHolder holder = new PaymentMethodHolder();
        holder.paymentViews = this;
        holder.adapter = new CardListAdapter(getContext(), paymentMethods, null, 1);
        // This back link lets the adapter reach the holder, and through it this dialog and its
        // accept button.
        holder.adapter.holder = holder;
        RecyclerView list = findViewById(ViewIds.ixdebexCardDialog_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(holder.adapter);
        acceptButton = findViewById(ViewIds.ixdebexCardDialog_button);
        // Enabled once a card is switched on as the default.
        acceptButton.setEnabled(false);
        acceptButton.setOnClickListener(new DefaultCardClickListener(holder, 0));
        findViewById(ViewIds.ixdebexCardDialog_close).setOnClickListener(new DefaultCardClickListener(holder, 1));
        // The accept button's parent is the action row, so hiding or showing it moves the button
        // together with its siblings.
        actionsLayout = (View) acceptButton.getParent();
        loadingView = findViewById(ViewIds.ixdebexDialogCard_loader);
        errorView = findViewById(ViewIds.ixdebexCardDialog_error);
    }
}
