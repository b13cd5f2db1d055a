package cl.calbemex.ixdebex.modulewalkthrough.activities;

import android.view.View;

/**
 * Routes footer button clicks to the activity by action code: 0 is next, 1 is back, any other
 * value is skip.
 */
public final class WalkthroughClickListener implements View.OnClickListener {
    public final int action;
    public final WalkthroughActivity activity;

    public WalkthroughClickListener(WalkthroughActivity walkthroughActivity, int i) {
        this.action = i;
        this.activity = walkthroughActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        WalkthroughActivity walkthroughActivity = this.activity;
        if (i == 0) {
            WalkthroughActivity.handleNextClick(walkthroughActivity, view);
        } else if (i != 1) {
            WalkthroughActivity.handleSkipClick(walkthroughActivity, view);
        } else {
            WalkthroughActivity.handleBackClick(walkthroughActivity, view);
        }
    }
}
