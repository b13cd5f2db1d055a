/*
 * Click handler for the pay-code fragment's two tab buttons, reading the buttons and the view
 * pager through the delegate's fragment on each click. tabIndex 0 fills the second button,
 * outlines the first and moves the pager to page 1. Any other value does the reverse and moves to
 * page 0. Each click sets both buttons, so exactly one of them is filled afterwards whatever the
 * earlier state was.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.res.ids.ColorIds;
import cl.com.ixdebex.ticketjunaeb.fragments.PayCodeFragment;
import cl.calbemex.beneficiarios.common.R;

public final class PayCodeTabClickListener implements View.OnClickListener
{
    /**
     * 0 selects the branch that shows page 1; every other value selects page 0.
     */
    public final int tabIndex;
    public final PayCodeDelegate delegate;

    public PayCodeTabClickListener(PayCodeDelegate delegate, int tabIndex)
    {
        this.tabIndex = tabIndex;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view)
    {
        // The fragment is looked up at click time, so delegate.fragment must already be set;
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        PayCodeFragment fragment = delegate.fragment;
        switch (tabIndex)
        {
            case 0:
                // Highlight the second button and show the second page
                fragment.getSecondBtn().setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button));
                fragment.getSecondBtn().setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white));
                fragment.getFirstBtn().setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_white));
                fragment.getFirstBtn().setTextColor(ContextCompat.getColor(fragment.requireContext(), ColorIds.colorPrimary));
                // Styles are swapped before the page change; the second argument makes the pager
                // animate to the page instead of jumping.
                fragment.getViewPager().setCurrentItem(1, true);
                break;
            default:
                // Highlight the first button and show the first page
                fragment.getSecondBtn().setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button_white));
                fragment.getSecondBtn().setTextColor(ContextCompat.getColor(fragment.requireContext(), ColorIds.colorPrimary));
                fragment.getFirstBtn().setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.button));
                fragment.getFirstBtn().setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white));
                fragment.getViewPager().setCurrentItem(0, true);
                break;
        }
    }
}
