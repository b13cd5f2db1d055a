/*
 * Shows a list of balance transactions as RecyclerView rows, each with amount, date, a label and a
 * debit or credit icon. onCreateViewHolder inflates the row and loads both icons once per holder,
 * and bind then picks the label and the icon for each transaction. The label is the business name
 * if present, otherwise the operation type description, otherwise a fixed default text with no
 * icon.
 */
package cl.calbemex.beneficiarios.common.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.services.dto.TransactionHistoryDTO;

import java.util.Arrays;
import java.util.List;

public class BalanceHistoryAdapter extends RecyclerView.Adapter<BalanceHistoryAdapter.TransactionHolder> {

    private static final String DEFAULT_MESSAGE = "Movimiento por utilización";

    /**
     * Kept as given and may be null, in which case the adapter shows no rows.
     */
    private final List<TransactionHistoryDTO> transactions;
    private final Context context;

    public BalanceHistoryAdapter(List<TransactionHistoryDTO> transactions, Context context) {
        this.transactions = transactions;
        this.context = context;
    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ixdebex_history_trx_row, parent, false);
        // Both icons are loaded once per created holder and reused each time that holder is
        // rebound, so binding never reloads drawables.
        Drawable debit = ContextCompat.getDrawable(context, R.drawable.ic_debit);
        Drawable credit = ContextCompat.getDrawable(context, R.drawable.ic_credit);
        return new TransactionHolder(view,debit, credit);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not reached with a null list.
        return transactions != null
                ? transactions.size()
                : 0;
    }

    @Override
    public void onBindViewHolder(TransactionHolder holder, int position) {
        holder.bind(transactions.get(position));
    }

    public static class TransactionHolder extends RecyclerView.ViewHolder {

        Drawable debit;
        Drawable credit;
        TextView tvAmount, tvLabel, tvDate;
        ImageView ivDebitCredit;

        public TransactionHolder(View itemView, Drawable debit, Drawable credit) {
            super(itemView);
            this.debit = debit;
            this.credit = credit;
            this.tvAmount = itemView.findViewById(R.id.tvAmount);
            this.tvLabel = itemView.findViewById(R.id.tvLabel);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            this.ivDebitCredit = itemView.findViewById(R.id.ivDebitCredit);
        }

        /**
         * Indica si la Transaccion es un ingreso al saldo
         */
        private boolean isTransactionIncoming(String label) {
            // Matching is on the whole uppercased label, not a prefix: "Abono saldo" matches
            // "ABONO SALDO", while "ABONO SALDO EXTRA" does not and gets the debit icon. Accented
            // and unaccented spellings are both listed so either form counts as incoming.
            List<String> incomingTxt = Arrays.asList(
                    "ABONO SALDO",
                    "ABONO EMPLEADOR",
                    "REVERSA DE COMPRA",
                    "TRANSFERENCIA RECIBIDA",
                    "CRÉDITO",
                    "CREDITO",
                    "AJUSTE A CRÉDITO",
                    "AJUSTE A CREDITO"
            );
            return incomingTxt.contains(label.toUpperCase());
        }

        private void setLabel(String label) {
            tvLabel.setText(label);
            // The label is uppercased here and again inside the check; the second pass leaves it
            // unchanged.
            if (isTransactionIncoming(label.toUpperCase()))
                ivDebitCredit.setImageDrawable(credit);
            else
                ivDebitCredit.setImageDrawable(debit);
        }

        public void bind(TransactionHistoryDTO value) {
            tvAmount.setText(value.getAmountStr());
            tvDate.setText(value.getDateStr());
            String label = "";
            // Business takes priority: with business "Supermercado" the description is ignored,
            // while an empty business and description "Crédito" gives label "Crédito" and the
            // credit icon.
            if (!GenericUtils.isNullOrEmpty(value.getBusiness())) {
                label = value.getBusiness();
            } else if (!GenericUtils.isNullOrEmpty(value.getOperationTypeDescription())) {
                label = value.getOperationTypeDescription();
            }

            if (!GenericUtils.isNullOrEmpty(label)) {
                setLabel(label);
            } else {
                tvLabel.setText(DEFAULT_MESSAGE);
                // The icon is cleared because a recycled holder would otherwise keep the icon of
                // the row it showed before.
                ivDebitCredit.setImageDrawable(null);
            }
        }
    }
}
