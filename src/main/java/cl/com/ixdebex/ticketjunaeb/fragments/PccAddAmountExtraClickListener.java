package cl.com.ixdebex.ticketjunaeb.fragments;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Checkout click handler that carries the amount's bottom sheet dialog to the chosen action. Index
 * 0 cancels the checkout and any other index confirms it.
 */
public final class PccAddAmountExtraClickListener implements View.OnClickListener
{
    public final BottomSheetDialog dialog;
    public final int clickIndex;
    public final PCCAddAmountFragment fragment;

    public PccAddAmountExtraClickListener(PCCAddAmountFragment fragment, BottomSheetDialog dialog, int clickIndex)
    {
        this.clickIndex = clickIndex;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Confirm is the default, so an unexpected index confirms instead of cancelling. Keep
        // cancel bound to 0 explicitly.
        switch (clickIndex)
        {
            default:
            {
                PCCAddAmountFragment.onConfirmCheckout(fragment, dialog, view);
                break;
            }
            case 0:
            {
                PCCAddAmountFragment.onCancelCheckout(fragment, dialog, view);

            }
        }
    }
}
