/*
 * Routes dialog clicks by the action given at construction: 0 calls
 * HomeActivity.dismissWarnVersion, and any other value calls HomeActivity.dismissAlert.
 */
package app.home.callbacks;

import android.content.DialogInterface;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int action;

	public DialogClickListener(int action) {
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (action) {
			case 0:
				HomeActivity.dismissWarnVersion(dialog, which);
				break;
			default:
				HomeActivity.dismissAlert(dialog, which);
				break;
		}
	}
}
