/*
 * Drives navigation for WalkthroughActivity's pager. Back and next move the ViewPager within the
 * bounds of view.layouts. Going past the last page, or skipping, sends an Intent with action
 * "receiverFilterWalkthrough" and an EXTRA_RESULT flag through AndroidUtils.sendIntent, then
 * finishes the activity. The delegate reads and changes the activity's fields directly.
 */
package cl.calbemex.ixdebex.modulewalkthrough.delegates;

import android.content.Intent;
import android.view.View;

import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.ixdebex.modulewalkthrough.R;
import cl.calbemex.ixdebex.modulewalkthrough.activities.WalkthroughActivity;

public class WalkthroughDelegate {
    public static String TAG = WalkthroughDelegate.class.getSimpleName();

    // Vista asociada a esta implementación.
    private WalkthroughActivity view = null;

    public WalkthroughDelegate(WalkthroughActivity view) {
        this.view = view;
    }

    /**
     * Every call in this class passes true, so EXTRA_RESULT is always true here. The Intent is
     * sent before finish() is called.
     */
    private void notifyFinishOperation(boolean result) {
        Intent intent = new Intent("receiverFilterWalkthrough");
        intent.putExtra("EXTRA_RESULT", result);
        AndroidUtils.sendIntent(this.view, intent);
        this.view.finish();
    }

    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed()");
        this.onClickBack(this.view.getItem(-1));
    }

    public void onClickBack(int current) {
        // Only the upper bound is checked; with 3 layouts, a current of 3 does nothing. Page 0
        // hides the back button and turns the next button's text white.
        if (current < this.view.layouts.length) {
            this.view.viewPager.setCurrentItem(current);
            if (current == 0) {
                this.view.btnBack.setVisibility(View.INVISIBLE);
                this.view.btnNext.setTextColor(this.view.getResources().getColor(R.color.white));
            }
        }
    }

    public void onClickNext(int index) {
        // With 3 layouts, an index from 0 to 2 changes the page, while an index of 3 ends the
        // walkthrough and hides the skip button.
        if (index < this.view.layouts.length) {
            this.view.viewPager.setCurrentItem(index);
        } else {
            // Si se llegó al último elemento se notifica como finalizado.
            notifyFinishOperation(true);
            this.view.btnSkip.setVisibility(View.INVISIBLE);
        }
    }

    public void onClickSkip() {
        notifyFinishOperation(true);
    }
}
