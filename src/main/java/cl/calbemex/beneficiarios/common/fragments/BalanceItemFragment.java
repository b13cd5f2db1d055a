/*
 * Shows one balance card: its masked card number, its balance text and a list of its last
 * transactions. The BalanceDTO travels in the fragment's arguments bundle. onCreateView reads it
 * back and binds the views. onViewCreated then fills them, so both steps depend on the arguments
 * set by newInstance.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.adapters.BalanceHistoryAdapter;
import cl.calbemex.beneficiarios.services.dto.BalanceDTO;
import cl.calbemex.beneficiarios.services.dto.TransactionHistoryDTO;

import java.util.ArrayList;

public class BalanceItemFragment extends Fragment {

    /**
     * Log tag for this fragment, taken from the class's simple name.
     */
    public static final String TAG = BalanceItemFragment.class.getSimpleName();
    /**
     * Bundle key used both by newInstance to store the DTO and by onCreateView to read it back.
     */
    public static final String BALANCE_KEY = "balance";
    //Components
    private RecyclerView rvHistoryTransactions;
    private TextView tvValueBalance, tvCardNumber;
    //Data
    private BalanceDTO balanceDTO;

    public BalanceItemFragment() {

    }

    /**
     * Passing the DTO through setArguments rather than a field keeps it available when the system
     * recreates the fragment, because a Serializable in the arguments bundle is restored with it.
     */
    public static BalanceItemFragment newInstance(BalanceDTO balanceDTO) {
        Bundle args = new Bundle();
        args.putSerializable(BALANCE_KEY, balanceDTO);
        BalanceItemFragment fragment = new BalanceItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.d(TAG, "onCreateView() ...");
        // getArguments is not checked here, so the fragment must be created with newInstance; the
        // DTO is read in onCreateView so that onViewCreated can use it.
        this.balanceDTO = (BalanceDTO) this.getArguments().getSerializable(BALANCE_KEY);
        View view = inflater.inflate(R.layout.ixdebex_item_balance, container, false);
        this.rvHistoryTransactions = (RecyclerView) view.findViewById(R.id.rvHistoryTransactions);
        this.tvValueBalance = (TextView) view.findViewById(R.id.tvValueBalance);
        this.tvCardNumber = (TextView) view.findViewById(R.id.tvCardNumber);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated() ...");
        //Set Balance Card
        if (this.balanceDTO.getCardInfo() != null) {
            this.tvCardNumber.setText(this.balanceDTO.getCardInfo().getMaskedCardNumber());
            this.tvValueBalance.setText(this.balanceDTO.getCardInfo().getBalanceStr());
        }
        //Build List
        if (this.balanceDTO.getLastTransactionsList() != null) {
            ArrayList<TransactionHistoryDTO> historyList = this.balanceDTO.getLastTransactionsList();
            FragmentActivity activity = getActivity();
            BalanceHistoryAdapter adapter = new BalanceHistoryAdapter(historyList, activity);
            this.rvHistoryTransactions.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            this.rvHistoryTransactions.setAdapter(adapter);
        }
    }

}
