/*
 * Routes a button click to one of the activity's static handle methods by an action code fixed at
 * construction: 0 is next, 1 is back, and any other value is skip.
 */
package cl.calbemex.ixdebex.modulewalkthrough.activities;

import android.view.View;

public final class WalkthroughClickListener implements View.OnClickListener {
    public final int action;
    public final WalkthroughActivity activity;

    public WalkthroughClickListener(WalkthroughActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            WalkthroughActivity.handleNextClick(activity, view);
        } else if (action != 1) {
            WalkthroughActivity.handleSkipClick(activity, view);
        } else {
            WalkthroughActivity.handleBackClick(activity, view);
        }
    }
}
