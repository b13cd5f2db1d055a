package cl.calbemex.beneficiarios.common.fragments;

import android.view.View;

/**
 * Dispatches PCCSelectCommerceFragment clicks by type code: 0 back, 1 next, 2 QR, and every other
 * value search, so an unknown code silently searches.
 */
public final class SelectCommerceClickListener implements View.OnClickListener {
    public final int type;
    public final PCCSelectCommerceFragment fragment;

    public SelectCommerceClickListener(PCCSelectCommerceFragment pCCSelectCommerceFragment, int i) {
        this.type = i;
        this.fragment = pCCSelectCommerceFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PCCSelectCommerceFragment pCCSelectCommerceFragment = this.fragment;
        switch (i) {
            case 0:
                PCCSelectCommerceFragment.onBackClick(pCCSelectCommerceFragment, view);
                return;
            case 1:
                PCCSelectCommerceFragment.onNextClick(pCCSelectCommerceFragment, view);
                return;
            case 2:
                PCCSelectCommerceFragment.onQrClick(pCCSelectCommerceFragment, view);
                return;
            default:
                PCCSelectCommerceFragment.onSearchClick(pCCSelectCommerceFragment, view);
                return;
        }
    }
}
