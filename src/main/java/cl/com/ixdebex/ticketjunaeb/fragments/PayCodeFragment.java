/*
 * Shows the payment code screen: it inflates the layout, keeps its views, and hands fetching of a
 * one-time code to a PayCodeDelegate that holds a reference back to this fragment. On view
 * creation it shows a dialog and reads the stored user id. It then picks an online fetch only if
 * remote config enables it and the device has internet, and an offline fetch otherwise. The
 * delegate's countdown timer is the state the fragment must stop, and it is cancelled on back, on
 * finish and when the view is destroyed.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.delegates.PayCodeDelegate;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.utils.RemoteConfig;

public class PayCodeFragment extends Fragment {

    private Button back;
    private Button firstBtn;
    private Button secondBtn;
    private Button finishBtn;
    private ViewPager viewPager;
    private TextView finish;
    private ProgressBar progressBar;
    private AlertDialog dialog;
    private TextView timerTv;

    /**
     * Assigned only at the end of onViewCreated, after the fetch has started. The click handlers
     * read it at click time.
     */
    private PayCodeDelegate delegate;

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Leaves the screen through the activity's back handling. requireActivity throws if the
     * fragment is detached, so callers check getActivity first.
     */
    public void goToHome() {
        requireActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paycode, container, false);
        back = view.findViewById(R.id.payCode_backBtn);
        firstBtn = view.findViewById(R.id.payCode_QRBtn);
        secondBtn = view.findViewById(R.id.payCode_dynamicCodeBtn);
        finishBtn = view.findViewById(R.id.payCode_finishBtn);
        viewPager = view.findViewById(R.id.payCode_viewPager);
        finish = view.findViewById(R.id.payCode_finishTv);
        progressBar = view.findViewById(R.id.payCode_progressBar);
        dialog = IxdebexUtils.createDialog(getActivity());
        timerTv = view.findViewById(R.id.payCode_timerTv);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop the OTP countdown; a failure is only reported to analytics
        try {
            // If onViewCreated never ran, delegate is null and the resulting exception also lands
            // in the catch.
            CountDownTimer countDownTimer = delegate.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_CANCEL_COUNT_DOWN);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        finish.setVisibility(View.GONE);
        // A new delegate is built on each view creation. This local variable shadows the field
        // until it is stored below.
        PayCodeDelegate delegate = new PayCodeDelegate();
        delegate.fragment = this;
        // With no activity attached, no fetch starts and the dialog is not shown, but the delegate
        // is still stored, so the button handlers find a non-null delegate.
        if(getActivity() != null) {
            try
            {
                delegate.setActivity(getActivity());
                getDialog().show();
                // The user id comes from the "ixdebexPreferences" secure storage under "keyUser".
                SecureStorage mShared = SecureStorage.getInstance(getActivity(), "ixdebexPreferences");
                delegate.userId = mShared.getValueSecureStorage(getActivity(), "keyUser");
                LogUtils.d("c0", "Init buscando OTP para ["+delegate.userId+"]");

                // Online is used only when the remote flag is on and internet is present. For
                // example, with the flag on but no connection, the offline fetch runs; with the
                // flag off, the offline fetch runs regardless of connectivity.
                if(RemoteConfig.getInstance().isOtpOnlineEnabled())
                {
                    LogUtils.d("c0", "La OTP OnLine esta activada...");
                    if(AndroidUtils.checkInternet(getActivity()))
                    {
                        LogUtils.d("c0", "Hay internet... se inicia getOTPOnline");
                        delegate.fetchOnlineOtp();
                    }
                    else
                    {
                        LogUtils.d("c0", "No Hay internet... se inicia getOTPOffline");
                        delegate.fetchOfflineOtp();
                    }
                }
                else
                {
                    LogUtils.d("c0", "La OTP OnLine esta desactivada...");
                    delegate.fetchOfflineOtp();
                }
            }
            catch(Exception e)
            {
                // Any failure in setup or in starting the fetch is logged, and the loading dialog
                // is closed so it does not stay open.
                LogUtils.e("c0", "Error en el proceso de obtener OTP", e);
                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        }

        this.delegate = delegate;

        // Back and finish do the same thing: stop the timer, remove this fragment through
        // IxdebexUtils, then go back. Cancelling first keeps the countdown from running after the
        // fragment is removed.
        back.setOnClickListener(v-> {
            PayCodeDelegate projectDelegate = this.delegate;
            PayCodeFragment fragment = projectDelegate.fragment;
            // Skips everything when the fragment is no longer attached, since both removeFragment
            // and goToHome need the activity.
            if(fragment.getActivity() != null){
                try {
                    CountDownTimer countDownTimer = projectDelegate.countDownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                } catch (Exception e) {
                    ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_CANCEL_COUNT_DOWN);
                }
                IxdebexUtils.removeFragment(fragment.getActivity(), fragment);
                fragment.goToHome();
            }
        });

        finishBtn.setOnClickListener(v-> {
            PayCodeDelegate projectDelegate = this.delegate;
            PayCodeFragment fragment = projectDelegate.fragment;
            if(fragment.getActivity() != null){
                try {
                    CountDownTimer countDownTimer = projectDelegate.countDownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                } catch (Exception e) {
                    ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_CANCEL_COUNT_DOWN);
                }
                IxdebexUtils.removeFragment(fragment.getActivity(), fragment);
                fragment.goToHome();
            }
        });
    }

    public TextView getFinish() {
        return finish;
    }

    public Button getFirstBtn() {
        return firstBtn;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public Button getSecondBtn() {
        return secondBtn;
    }

    public TextView getTimerTv() {
        return timerTv;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
