/*
 * Dismiss listener that logs the user out through the HomeDelegate's activity when a dialog
 * closes. Each action code, whether 0, 1 or any other, calls the same performLogOut, so the stored
 * action does not change the result.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.DialogInterface;

public final class LogOutDismissListener implements DialogInterface.OnDismissListener {

    public final int action;
    public final HomeDelegate delegate;

    public LogOutDismissListener(HomeDelegate delegate, int action) {
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (action) {
            case 0:
                delegate.activity.performLogOut();
                break;

            case 1:
                delegate.activity.performLogOut();
                break;

            default:
                delegate.activity.performLogOut();
        }
    }
}
