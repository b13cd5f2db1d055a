/*
 * Routes PCCSelectCommerceFragment button clicks by the int type set when the listener is created,
 * so one class serves all four buttons: 0 goes back, 1 moves to the next step, 2 starts the QR
 * flow, and 3 or any other value runs the code search.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.view.View;

public final class SelectCommerceClickListener implements View.OnClickListener {
    public final int type;
    public final PCCSelectCommerceFragment fragment;

    public SelectCommerceClickListener(PCCSelectCommerceFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                PCCSelectCommerceFragment.onBackClick(fragment, view);
                return;
            case 1:
                PCCSelectCommerceFragment.onNextClick(fragment, view);
                return;
            case 2:
                PCCSelectCommerceFragment.onQrClick(fragment, view);
                return;
            default:
                PCCSelectCommerceFragment.onSearchClick(fragment, view);
                return;
        }
    }
}
