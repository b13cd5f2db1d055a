package cl.calbemex.beneficiarios.common.fragments;

import android.view.View;

/**
 * Routes scanner screen clicks: type 0 handles a tap on the scanner view, and any other value is
 * treated as back.
 */
public final class ScannerClickListener implements View.OnClickListener {
    public final int type;
    public final PCCScannerFragment fragment;

    public ScannerClickListener(PCCScannerFragment pCCScannerFragment, int i) {
        this.type = i;
        this.fragment = pCCScannerFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PCCScannerFragment pCCScannerFragment = this.fragment;
        switch (i) {
            case 0:
                PCCScannerFragment.onScannerViewClick(pCCScannerFragment, view);
                return;
            default:
                PCCScannerFragment.onBackClick(pCCScannerFragment, view);
                return;
        }
    }
}
