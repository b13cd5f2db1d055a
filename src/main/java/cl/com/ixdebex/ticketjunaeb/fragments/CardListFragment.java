/*
 * Fragment that lists payment cards in a RecyclerView, with pull-to-refresh, a back button and a
 * progress dialog that other code opens and closes through showDialog and dismissDialog.
 * onCreateView binds the views and builds the dialog. onViewCreated creates a CardListLoader,
 * hands it and the adapter one shared list, wires the refresh listener and starts the first load
 * with refreshCards.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.CardListAdapter;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import listeners.RefreshListener;

import cl.com.ixdebex.ticketjunaeb.delegates.CardListLoader;
import cl.com.ixdebex.ticketjunaeb.delegates.BackClickListener;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;

import java.util.ArrayList;

public class CardListFragment extends Fragment
{
    private RecyclerView cardList;
    private ConstraintLayout noCardsLayout;
    private SwipeRefreshLayout refreshLayout;
    private Button backBtn;
    /**
     * Assigned only at the end of onViewCreated; handleBack reads the fragment through it.
     */
    private CardListLoader delegate;
    /**
     * Built only when an activity is attached during onCreateView.
     */
    private AlertDialog dialog;

    /**
     * Static entry that forwards a back click to the private handler.
     */
    public static void onBackClicked(CardListFragment fragment, View view) {
        fragment.handleBack(view);
    }

    private void handleBack(View view) {
        CardListFragment fragment = delegate.fragment;
        // When detached, nothing happens; otherwise the fragment is removed first and then the
        // activity's back action runs.
        if (fragment.getActivity() != null) {
            IxdebexUtils.removeFragment(fragment.getActivity(), fragment);
            fragment.onBack();
        }
    }

    public void dismissDialog(){
        dialog.dismiss();
    }

    public void onBack(){
        requireActivity().onBackPressed();
    }

    public CardListFragment()
    {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.fragment_cardlist, container, false);

        cardList = view.findViewById(ViewIds.cardList_recyclerView);
        noCardsLayout = view.findViewById(ViewIds.cardList_noCardLayout);
        refreshLayout = view.findViewById(ViewIds.cardList_swipeRefreshLayout);
        backBtn = view.findViewById(ViewIds.cardList_backBtn);
        if(getActivity() != null) {
            dialog = IxdebexUtils.createDialog(getActivity());
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Both the list and the empty-state layout start hidden; neither is made visible in this
        // method.
        getNoCardsLayout().setVisibility(View.GONE);
        // A null item animator turns off the RecyclerView's change animations.
        getCardList().setItemAnimator(null);
        getCardList().setVisibility(View.GONE);

        backBtn.setOnClickListener(new BackClickListener(this, 1));

        CardListLoader delegate = new CardListLoader();
        delegate.fragment = this;

        // The same list object is given to the loader and to the adapter.
        ArrayList paymentMethods = new ArrayList<>();
        delegate.paymentMethods = paymentMethods;

        // Without an activity there is no layout manager, adapter, refresh listener or first load,
        // but the loader is still stored below.
        if (getActivity() != null)
        {
            delegate.setActivity(getActivity());
            getCardList().setLayoutManager(new LinearLayoutManager(getActivity()));

            delegate.adapter = new CardListAdapter(getActivity(), paymentMethods, delegate, 0);
            getCardList().setAdapter(delegate.adapter);

            getRefreshLayout().setOnRefreshListener(new RefreshListener(delegate, 2));

            // The first load starts only after the adapter is attached to the list.
            delegate.refreshCards();
        }

        this.delegate = delegate;
    }

    public void showDialog(){
        dialog.show();
    }

    public RecyclerView getCardList(){
        return this.cardList;
    }

    public ConstraintLayout getNoCardsLayout(){
        return this.noCardsLayout;
    }

    public SwipeRefreshLayout getRefreshLayout(){
        return this.refreshLayout;
    }
}
