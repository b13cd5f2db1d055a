/*
 * Click listener for the terms screen. The action number picks a static dispatch method, and the
 * activity is passed with the clicked view.
 */
package cl.calbemex.mobile.checkout.activity;

import android.view.View;

/* Routes a click to the terms screen handler selected by action. */
public final class TermsClickListener implements View.OnClickListener {
    public final int action;
    public final PinAppTBKOneClickTermsActivity activity;

    public TermsClickListener(PinAppTBKOneClickTermsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PinAppTBKOneClickTermsActivity.dispatchEnrollClick(this.activity, view);
                return;
            // Action 0 dispatches the enroll click, and every other value dispatches the terms
            // click.
            default:
                PinAppTBKOneClickTermsActivity.dispatchTermsClick(this.activity, view);
                return;
        }
    }
}
