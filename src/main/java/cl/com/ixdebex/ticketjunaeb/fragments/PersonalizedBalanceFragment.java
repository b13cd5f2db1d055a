/*
 * Balance screen that extends BaseBalanceFragment with a PersonalizedBalanceDelegate. The delegate
 * is built once the view exists, and a retry hands it the current activity and reloads the
 * balance.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cl.com.ixdebex.ticketjunaeb.delegates.PersonalizedBalanceDelegate;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.fragments.BaseBalanceFragment;

public class PersonalizedBalanceFragment extends BaseBalanceFragment {

    public static final String TAG = PersonalizedBalanceFragment.class.getSimpleName();

    private PersonalizedBalanceDelegate delegate;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated() ...");
        delegate = new PersonalizedBalanceDelegate(requireContext(), this);
    }

    @Override
    public void retryClick() {
        // Relies on the delegate created in onViewCreated. The activity is set again before each
        // load so it matches the current host.
        delegate.setActivity(requireActivity());
        delegate.loadBalance();
    }
}
