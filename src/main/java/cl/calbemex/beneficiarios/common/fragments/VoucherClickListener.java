package cl.calbemex.beneficiarios.common.fragments;

import android.view.View;

/**
 * Dispatches PCCVoucherFragment clicks: 0 back, 1 balance, and every other value refund, so an
 * unknown code ends up in refund.
 */
public final class VoucherClickListener implements View.OnClickListener {
    public final int type;
    public final PCCVoucherFragment fragment;

    public VoucherClickListener(PCCVoucherFragment pCCVoucherFragment, int i) {
        this.type = i;
        this.fragment = pCCVoucherFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PCCVoucherFragment pCCVoucherFragment = this.fragment;
        switch (i) {
            case 0:
                PCCVoucherFragment.onBackClick(pCCVoucherFragment, view);
                return;
            case 1:
                PCCVoucherFragment.onBalanceClick(pCCVoucherFragment, view);
                return;
            default:
                PCCVoucherFragment.onRefundClick(pCCVoucherFragment, view);
                return;
        }
    }
}
