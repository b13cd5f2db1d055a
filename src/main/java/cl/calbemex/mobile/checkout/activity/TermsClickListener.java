package cl.calbemex.mobile.checkout.activity;

import android.view.View;

/* Routes a click to the terms screen handler selected by action. */
public final class TermsClickListener implements View.OnClickListener {
    public final int action;
    public final PinAppTBKOneClickTermsActivity activity;

    public TermsClickListener(PinAppTBKOneClickTermsActivity pinAppTBKOneClickTermsActivity, int i) {
        this.action = i;
        this.activity = pinAppTBKOneClickTermsActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PinAppTBKOneClickTermsActivity pinAppTBKOneClickTermsActivity = this.activity;
        // Action 0 dispatches the enroll click. Every other value dispatches the terms click, both
        // with the activity captured at construction.
        switch (i) {
            case 0:
                PinAppTBKOneClickTermsActivity.dispatchEnrollClick(pinAppTBKOneClickTermsActivity, view);
                return;
            default:
                PinAppTBKOneClickTermsActivity.dispatchTermsClick(pinAppTBKOneClickTermsActivity, view);
                return;
        }
    }
}
