/*
 * Lists branches as RecyclerView rows showing name, address and code, and reports a tapped row's
 * position to a CommerceListener. Each bind reattaches the click handler, so a recycled row always
 * reports its current position.
 */
package cl.calbemex.beneficiarios.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.services.dto.Branch;
import cl.calbemex.beneficiarios.common.interfaces.CommerceListener;

import java.util.List;

public class PCCCommercesAdapter extends RecyclerView.Adapter<PCCCommercesAdapter.CommerceHolder> {
    private final List<Branch> commerces;
    private final Context context;
    private final CommerceListener listener;

    public PCCCommercesAdapter(List<Branch> commerces, Context context, CommerceListener listener) {
        this.commerces = commerces;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CommerceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ixdebex_history_commerce_row, parent, false);
        return new CommerceHolder(view);
    }

    @Override
    public void onBindViewHolder(PCCCommercesAdapter.CommerceHolder holder, int position) {
        holder.bind(commerces.get(position));
    }

    @Override
    public int getItemCount() {
        // The branch list must be non-null, because its size is read directly.
        return commerces.size();
    }

    /**
     * Declared as an inner class so the click handler can reach the adapter's listener field.
     */
    public class CommerceHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAddress, tvCode;


        public CommerceHolder(View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.tvAddress = itemView.findViewById(R.id.tvAddress);
            this.tvCode = itemView.findViewById(R.id.tvCode);
        }

        public void bind(Branch value) {
            tvName.setText(value.getName());
            tvAddress.setText(value.getAddress());
            tvCode.setText(value.getCode());
            // Reattached on each bind; the handler reads the position only when tapped, so it
            // stays correct after the row is recycled.
            itemView.setOnClickListener(this::onCommerceClick);
        }

        /**
         * Runs the same handling as a tap on the given holder's row, passing that holder's current
         * position to the listener.
         */
        public static void dispatchClick(CommerceHolder holder, View view) {
            holder.onCommerceClick(view);
        }

        private void onCommerceClick(View view) {
            // Sends an index rather than the Branch, so the listener resolves it against its own
            // copy of the list; RecyclerView returns NO_POSITION (-1) while the holder has no
            // current adapter position.
            listener.onSelectCommerce(getAdapterPosition());
        }
    }
}
