/*
 * Fills RecyclerView rows from a list of PaymentMethod objects, with mode choosing both the row
 * layout in onCreateViewHolder and the view ids looked up in CardHolder. bind sets the card number
 * and the switch state for each position. In the list mode it also writes the status text, while
 * in the dialog mode it attaches a listener that sends the tapped card's token to
 * SetDefaultCardTask. That task gets weak references to the adapter's holder field and its
 * paymentViews, so holder has to be assigned before any switch is toggled.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;
import cl.com.ixdebex.ticketjunaeb.delegates.CardListLoader;
import cl.com.ixdebex.ticketjunaeb.delegates.PaymentMethodHolder;
import cl.com.ixdebex.ticketjunaeb.delegates.SetDefaultCardTask;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Rows of the user's cards. Mode 0 is the card list of the menu: the card number and its status
 * (default, or pending while it has no token). Mode 1 is the default card dialog: a switch per
 * card, which marks that card as the only default through SetDefaultCardTask.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardHolder> {

    public final Context context;
    /**
     * Raw list read by position; each element is cast to PaymentMethod in onBindViewHolder, so any
     * other type fails there with ClassCastException.
     */
    public final ArrayList paymentMethods;
    /**
     * Only 0 is tested, so any other value, such as 2, gets the dialog layout and ids.
     */
    public final int mode;
    /** The dialog and this adapter, for mode 1. */
    public PaymentMethodHolder holder;

    public CardListAdapter(Context context, ArrayList paymentMethods, CardListLoader loader, int mode) {
        this.context = context;
        this.paymentMethods = paymentMethods;
        this.mode = mode;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = mode == 0 ? LayoutIds.edenredcard_row : LayoutIds.dialog_cardrow;
        return new CardHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        holder.bind((PaymentMethod) paymentMethods.get(position));
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder {

        final TextView cardNumber;
        final CompoundButton defaultSwitch;
        final TextView status;

        CardHolder(View itemView) {
            super(itemView);
            // The status view is looked up by the same id in both layouts, but only mode 0 writes
            // to it.
            cardNumber = itemView.findViewById(mode == 0 ? ViewIds.ixdebexCardRow_cardNumberTv : ViewIds.ixdebexCardDialog_row_cardDigits);
            defaultSwitch = itemView.findViewById(mode == 0 ? ViewIds.ixdebexCardRow_switch : ViewIds.ixdebexCardDialog_row_switch);
            status = itemView.findViewById(ViewIds.ixdebexCardView_cardStatusTv);
        }

        void bind(PaymentMethod method) {
            cardNumber.setText(IxdebexUtils.formatCardSecret(method.getLastFourDigits()));
            // The listener is cleared first so that setting the state does not count as a tap.
            defaultSwitch.setOnCheckedChangeListener(null);
            defaultSwitch.setChecked(method.isDefault());
            if (mode == 0) {
                defaultSwitch.setEnabled(false);
                // A blank token wins over the default flag: a default card without a token still
                // shows as pending.
                if (GenericUtils.isBlank(method.getToken())) {
                    status.setText(R.string.card_status_pending);
                } else {
                    // Non-default cards get an empty string rather than no call, so a recycled row
                    // does not keep the previous card's status.
                    status.setText(method.isDefault() ? context.getString(R.string.card_status_default) : "");
                }
            } else {
                defaultSwitch.setOnCheckedChangeListener((button, checked) -> markDefault(method, checked));
            }
        }

        private void markDefault(PaymentMethod method, boolean checked) {
            // A fresh PaymentMethod carries only the token and the new checked value, not the
            // row's own object.
            PaymentMethod choice = new PaymentMethod();
            choice.setToken(method.getToken());
            choice.setDefault(checked);
            SetDefaultCardTask task = new SetDefaultCardTask();
            task.viewsRef = new WeakReference(holder.paymentViews);
            task.adapterRef = new WeakReference(holder);
            task.execute(new PaymentMethod[]{choice});
        }
    }
}
