/*
 * Routes a click to one of ChangePassFragment's static handlers, chosen by the index fixed at
 * construction, so one listener class can serve several views of that fragment.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.view.View;

public final class ChangePassClickListener implements View.OnClickListener {
    public final int clickIndex;
    public final ChangePassFragment fragment;

    public ChangePassClickListener(ChangePassFragment fragment, int clickIndex) {
        this.clickIndex = clickIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes back, 1 changes the PIN, and every other value, such as 2 or -1, resets.
        switch (clickIndex) {
            default: {
                ChangePassFragment.onResetClicked(fragment, view);
                break;
            }
            case 1: {
                ChangePassFragment.onChangePinClicked(fragment, view);
                break;
            }
            case 0: {
                ChangePassFragment.onBackClicked(fragment, view);
            }
        }
    }
}
