/*
 * Base screen for balances: a ViewPager of balance cards plus loading and error panels, driven by
 * whoever calls the ViewBalanceFragment methods. Views are bound in onCreateView, so the show and
 * hide methods and buildAdapter need a created view. The retry button reaches the abstract
 * retryClick, which each subclass implements to reload.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.adapters.BalancePagerAdapter;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewBalanceFragment;
import cl.calbemex.beneficiarios.services.dto.BalanceDTO;

import java.util.ArrayList;

public abstract class BaseBalanceFragment extends Fragment implements ViewBalanceFragment {

    public static final String TAG = BaseBalanceFragment.class.getSimpleName();
    //Components
    private ConstraintLayout clLoading, clError;
    private TextView tvMessage;
    private Button btnRetry;
    private ViewPager viewPager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.d(TAG, "onCreateView() ...");
        View view = inflater.inflate(R.layout.ixdebex_balance_fragment, container, false);
        this.viewPager = (ViewPager) view.findViewById(R.id.vpCardsBalance);
        this.clLoading = (ConstraintLayout) view.findViewById(R.id.clLoading);
        this.clError = (ConstraintLayout) view.findViewById(R.id.clError);
        this.tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        this.btnRetry = (Button) view.findViewById(R.id.btnRetry);
        // The listener gets this fragment and action code 0; handleRetryClick below is the static
        // entry point that reaches the private retry handler.
        this.btnRetry.setOnClickListener(new FragmentClickListener(this, 0));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated() ...");
    }

    /**
     * Subclasses supply the reload that the retry button triggers.
     */
    public abstract void retryClick();

    @Override
    public void buildAdapter(@NonNull ArrayList<BalanceDTO> balanceList) {
        // The child fragment manager is used because the pager's pages are fragments nested inside
        // this one; the pager is then made visible.
        BalancePagerAdapter adapter = new BalancePagerAdapter(getChildFragmentManager(), balanceList);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        this.clLoading.setVisibility(View.VISIBLE);
        // Showing the loader also hides any error panel, so the two never appear together.
        this.hideMessage();
    }

    @Override
    public void hideLoading() {
        this.clLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message, boolean showRetryButton) {
        this.clError.setVisibility(View.VISIBLE);
        this.tvMessage.setText(message);
        // When showRetryButton is false, the button's visibility is left as it was; hideMessage is
        // what resets it to GONE.
        if (showRetryButton) {
            this.btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMessage() {
        this.clError.setVisibility(View.GONE);
        this.btnRetry.setVisibility(View.GONE);
    }

    private void onRetryClicked(View view) {
        retryClick();
    }

    /**
     * Static so code outside this class can trigger the private onRetryClicked, which in turn
     * calls the subclass's retryClick.
     */
    public static void handleRetryClick(BaseBalanceFragment fragment, View view) {
        fragment.onRetryClicked(view);
    }

}
