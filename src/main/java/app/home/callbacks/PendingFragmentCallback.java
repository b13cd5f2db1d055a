/*
 * Token-refresh callback that records a pending fragment on the delegate when the refresh
 * succeeds. A network failure shows a toast, and ejection shows the session-expired dialog.
 */
package app.home.callbacks;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeDelegate;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.interfaces.RefreshTokenCallback;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;

public final class PendingFragmentCallback implements RefreshTokenCallback {

	public final HomeActivity activity;
	public final Fragment fragment;

	public PendingFragmentCallback(HomeActivity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onFailNetwork() {
		Toast.makeText(activity, R.string.banner_nointernet_text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void doContinue() {
		HomeDelegate d = activity.delegate;
		// Only state is written here; nothing is shown, so some other code must read
		// isWebViewVisible and currentFragment to act on them.
		d.isWebViewVisible = true;
		d.currentFragment = fragment;
	}

	@Override
	public void ejectUser(LoginTNPResponseDTO response) {
		HomeActivity a = activity;
		HomeDelegate d = a.delegate;
		d.showTnpEjectDialog(a.getString(R.string.sesion_expire));
	}
}
