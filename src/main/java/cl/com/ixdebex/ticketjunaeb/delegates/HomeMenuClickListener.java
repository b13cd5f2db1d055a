/*
 * Click listener for the change-PIN flow: action 0 returns to the home menu and any other code
 * logs out, both through the fragment's home menu callback. ChangePinCallback attaches action 0 to
 * the continue button after a successful change.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.view.View;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePassDelegate delegate;

    public HomeMenuClickListener(ChangePassDelegate delegate, int action) {
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                delegate.fragment.getHomeMenuCallback().redirectToMenu();
                break;
            default:
                delegate.fragment.getHomeMenuCallback().performLogOut();
                break;
        }
    }
}
