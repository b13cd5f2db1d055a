/*
 * Token-refresh callback for changing the password: a network failure shows a toast, success adds
 * the change-password fragment to the delegate's view holder, and ejection shows the
 * session-expired dialog.
 */
package app.home.callbacks;

import android.widget.Toast;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeDelegate;
import cl.com.ixdebex.ticketjunaeb.fragments.ChangePassFragment;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.interfaces.RefreshTokenCallback;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;

public final class ChangePassCallback implements RefreshTokenCallback {

	public final HomeActivity activity;

	public ChangePassCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailNetwork() {
		Toast.makeText(activity, R.string.banner_nointernet_text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void doContinue() {
		HomeActivity a = activity;
		HomeDelegate d = a.delegate;
		d.getClass();
		ChangePassFragment changePass = new ChangePassFragment();
		IxdebexUtils.addFragment(d.activity, d.viewHolder, changePass);
	}

	@Override
	public void ejectUser(LoginTNPResponseDTO response) {
		HomeActivity a = activity;
		HomeDelegate d = a.delegate;
		d.showTnpEjectDialog(a.getString(R.string.sesion_expire));
	}
}
