/*
 * Click listener that sends a click to one of three static handlers on the enroll card activity.
 * The action number given at construction picks the handler and the activity is passed along with
 * the clicked view.
 */
package cl.calbemex.mobile.checkout.activity;

import android.view.View;

/* Routes a click to the enroll card handler selected by action. */
public final class EnrollCardIxdebexClickListener implements View.OnClickListener {
    public final int action;
    public final PinAppEnrollCardIxdebexActivity activity;

    public EnrollCardIxdebexClickListener(PinAppEnrollCardIxdebexActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 hides the keyboard and 1 goes back. Any other value clears the inputs, so
        // action 2 calls clearInputsClick.
        switch (this.action) {
            case 0:
                PinAppEnrollCardIxdebexActivity.hideKeyboardClick(this.activity, view);
                return;
            case 1:
                PinAppEnrollCardIxdebexActivity.backClick(this.activity, view);
                return;
            default:
                PinAppEnrollCardIxdebexActivity.clearInputsClick(this.activity, view);
                return;
        }
    }
}
