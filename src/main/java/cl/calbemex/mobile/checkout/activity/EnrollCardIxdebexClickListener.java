package cl.calbemex.mobile.checkout.activity;

import android.view.View;

/* Routes a click to the enroll card handler selected by action. */
public final class EnrollCardIxdebexClickListener implements View.OnClickListener {
    public final int action;
    public final PinAppEnrollCardIxdebexActivity activity;

    public EnrollCardIxdebexClickListener(PinAppEnrollCardIxdebexActivity pinAppEnrollCardIxdebexActivity, int i) {
        this.action = i;
        this.activity = pinAppEnrollCardIxdebexActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PinAppEnrollCardIxdebexActivity pinAppEnrollCardIxdebexActivity = this.activity;
        // Action 0 hides the keyboard and 1 goes back. Any other value, not only 2, clears the
        // inputs. Each handler is static and gets the activity captured at construction.
        switch (i) {
            case 0:
                PinAppEnrollCardIxdebexActivity.hideKeyboardClick(pinAppEnrollCardIxdebexActivity, view);
                return;
            case 1:
                PinAppEnrollCardIxdebexActivity.backClick(pinAppEnrollCardIxdebexActivity, view);
                return;
            default:
                PinAppEnrollCardIxdebexActivity.clearInputsClick(pinAppEnrollCardIxdebexActivity, view);
                return;
        }
    }
}
