package base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.res.ids.ViewIds;

/**
 * Base of the screen delegates: it keeps the activity the screen runs in and prepares the home
 * screen's bottom bar before a screen is shown in the holder.
 */
public class BaseDelegate {

    public FragmentActivity activity;

    public void setActivity(FragmentActivity activity) {
        // setupActionBar works on its own parameter, not on this field.
        this.activity = activity;
    }

    /**
     * Shows the bottom bar again, since some screens (the PIN change success) hide it.
     */
    public void setupActionBar(FragmentActivity activity) {
        // The activity's layout must hold home_ixdebexActionBar; otherwise findViewById returns
        // null and this throws.
        activity.findViewById(ViewIds.home_ixdebexActionBar).setVisibility(View.VISIBLE);
    }
}
