package cl.com.ixdebex.ticketjunaeb.fragments;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Checkout click handler that carries the amount value to the chosen action. Index 0 cancels the
 * checkout and any other index confirms it.
 */
public final class PccAddAmountExtraClickListener implements View.OnClickListener
{
    public final BottomSheetDialog amount;
    public final int clickIndex;
    public final PCCAddAmountFragment fragment;

    public PccAddAmountExtraClickListener(PCCAddAmountFragment pCCAddAmountFragment, BottomSheetDialog amountValue, int clickIndex)
    {
        this.clickIndex = clickIndex;
        this.fragment = pCCAddAmountFragment;
        this.amount = amountValue;
    }

    @Override
    public final void onClick(View view)
    {
        int index = this.clickIndex;
        BottomSheetDialog amountValue = this.amount;
        PCCAddAmountFragment pCCAddAmountFragment = this.fragment;
        // Confirm is the default, so an unexpected index confirms instead of cancelling. Keep
        // cancel bound to 0 explicitly.
        switch (index)
        {
            default:
            {
                PCCAddAmountFragment.onConfirmCheckout(pCCAddAmountFragment, amountValue, view);
                break;
            }
            case 0:
            {
                PCCAddAmountFragment.onCancelCheckout(pCCAddAmountFragment, amountValue, view);

            }
        }
    }
}
