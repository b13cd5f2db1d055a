/*
 * Token-refresh callback for the user's own data. Success starts authentication through the
 * AuthenticationManager connector with an AuthCallbackHandler built from the delegate and 6. A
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

public final class MyDataAuthCallback implements RefreshTokenCallback {

	public final HomeActivity activity;

	public MyDataAuthCallback(HomeActivity activity) {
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
			// The handler gets the delegate and 6, which separates this flow from the change-PIN
			// flow that passes 0.
			auth.connector.authenticate(new AuthCallbackHandler(d, 6));
		} catch (Exception e) {
			LogUtils.e("u", "Hubo un error al autenticar: " + e.getMessage());
			ModuleAnalytics.getInstance().onError(EventEnum.CRASH_AUTHENTICATE, "performMyData() : Error al autenticar al usuario", e);
		}
	}

	@Override
	public void ejectUser(LoginTNPResponseDTO response) {
		HomeActivity a = activity;
		HomeDelegate d = a.delegate;
		d.showTnpEjectDialog(a.getString(R.string.sesion_expire));
	}
}
