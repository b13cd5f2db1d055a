/*
 * Routes a click to one of PCCAddAmountFragment's static handlers, chosen by the index fixed at
 * construction, so one class serves that fragment's buttons and error views.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import android.view.View;

public final class PccAddAmountClickListener implements View.OnClickListener {
    public final int clickIndex;
    public final PCCAddAmountFragment fragment;

    public PccAddAmountClickListener(PCCAddAmountFragment fragment, int clickIndex) {
        this.clickIndex = clickIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 handles back on the authorization error, 1 goes back, 2 goes next and 3 goes
        // previous. Any other value, for example 4, dismisses the unexpected-error view.
        switch (clickIndex) {
            default: {
                PCCAddAmountFragment.onUnexpectedErrorDismissed(fragment, view);
                break;
            }
            case 3: {
                PCCAddAmountFragment.onBtnPreviousClicked(fragment, view);
                break;
            }
            case 2: {
                PCCAddAmountFragment.onBtnNextClicked(fragment, view);
                break;
            }
            case 1: {
                PCCAddAmountFragment.onBtnBackClicked(fragment, view);
                break;
            }
            case 0: {
                PCCAddAmountFragment.onErrorAuthorizeBackClicked(fragment, view);
            }
        }
    }
}
