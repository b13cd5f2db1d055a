/*
 * Routes PCCVoucherFragment clicks by an int type fixed at construction: 0 goes back, 1 shows the
 * balance through the host, and 2 or any other value goes to the refund handler, passing the
 * fragment and view.
 */
package cl.calbemex.beneficiarios.common.fragments;

import android.view.View;

public final class VoucherClickListener implements View.OnClickListener {
    public final int type;
    public final PCCVoucherFragment fragment;

    public VoucherClickListener(PCCVoucherFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                PCCVoucherFragment.onBackClick(fragment, view);
                return;
            case 1:
                PCCVoucherFragment.onBalanceClick(fragment, view);
                return;
            default:
                PCCVoucherFragment.onRefundClick(fragment, view);
                return;
        }
    }
}
