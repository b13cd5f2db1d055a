/*
 * Network failure shows a long toast, and ejection ignores the response and shows the
 * session-expired dialog through the delegate.
 */
package app.home.callbacks;

import android.widget.Toast;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeDelegate;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.interfaces.RefreshTokenCallback;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;

/**
 * Token-refresh callback. On success it reopens the web view with the url, title and token
 * captured at construction.
 */
public final class LoginRetryCallback implements RefreshTokenCallback {

	public final HomeActivity activity;
	public final String url;
	public final String title;
	public final String token;

	public LoginRetryCallback(HomeActivity activity, String url, String title, String token) {
		this.activity = activity;
		this.url = url;
		this.title = title;
		this.token = token;
	}

	@Override
	public void onFailNetwork() {
		Toast.makeText(activity, R.string.banner_nointernet_text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void doContinue() {
		// The stored values are passed as they are, with no null checks, so a null given at
		// construction reaches showWebView.
		activity.delegate.showWebView(url, title, token);
	}

	@Override
	public void ejectUser(LoginTNPResponseDTO response) {
		HomeActivity a = activity;
		HomeDelegate d = a.delegate;
		d.showTnpEjectDialog(a.getString(R.string.sesion_expire));
	}
}
