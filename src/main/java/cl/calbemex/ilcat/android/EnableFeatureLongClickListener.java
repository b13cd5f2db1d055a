/*
 * Long-click handler whose consumed flag is whatever EnableFeatureWithPinNewActivity.acceptView
 * returns for the pressed view.
 */
package cl.calbemex.ilcat.android;

import android.view.View;

public class EnableFeatureLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        return EnableFeatureWithPinNewActivity.acceptView(v);
    }


}
