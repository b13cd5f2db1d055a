/*
 * Token-refresh callback for changing the PIN. Success starts authentication through the
 * AuthenticationManager connector with an AuthCallbackHandler built from the delegate and 0. A
 * network failure shows a toast, and ejection shows the session-expired dialog.
 */
package app.home.callbacks;

import android.widget.Toast;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.AuthCallbackHandler;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeDelegate;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.RefreshTokenCallback;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;

import auth.AuthenticationManager;

public final class ChangePinAuthCallback implements RefreshTokenCallback {

	public final HomeActivity activity;

	public ChangePinAuthCallback(HomeActivity activity) {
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
		try {
			AuthenticationManager auth = AuthenticationManager.getInstance(d.activity);
			// MyDataAuthCallback runs the same flow but builds the handler with 6 instead of 0.
			auth.connector.authenticate(new AuthCallbackHandler(d, 0));
		} catch (Exception e) {
			LogUtils.e("u", "Hubo un error al autenticar: " + e.getMessage());
			ModuleAnalytics.getInstance().onError(EventEnum.CRASH_AUTHENTICATE, "performChangePINPass() : Error al autenticar al usuario", e);
		}
	}

	@Override
	public void ejectUser(LoginTNPResponseDTO response) {
		HomeActivity a = activity;
		HomeDelegate d = a.delegate;
		d.showTnpEjectDialog(a.getString(R.string.sesion_expire));
	}
}
