/*
 * Routes PCCScannerFragment clicks by an int type fixed at construction: 0 goes to
 * onScannerViewClick, and every other value goes to onBackClick, with the fragment and clicked
 * view passed along.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.view.View;

public final class ScannerClickListener implements View.OnClickListener {
    public final int type;
    public final PCCScannerFragment fragment;

    public ScannerClickListener(PCCScannerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                PCCScannerFragment.onScannerViewClick(fragment, view);
                return;
            default:
                PCCScannerFragment.onBackClick(fragment, view);
                return;
        }
    }
}
