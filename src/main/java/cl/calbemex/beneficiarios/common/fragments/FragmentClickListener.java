/*
 * Dispatches a view click by the int type given at construction: 0 goes to BaseBalanceFragment's
 * retry handler, and any other value goes to HomeWebViewFragment's. Each case casts the held
 * fragment, so the type must match the fragment's class.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BaseBalanceFragment.handleRetryClick((BaseBalanceFragment) fragment, view);
                return;
            default:
                HomeWebViewFragment.onRetryClick((HomeWebViewFragment) fragment, view);
                return;
        }
    }
}
