/*
 * Responds to a token refresh for the balance menu entry. A network failure shows a long toast,
 * and an ejected user gets the session-expired dialog. On success the event is logged, tab 2 is
 * selected and the personalized balance fragment is added.
 */
package app.home.callbacks;

import android.widget.Toast;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeDelegate;
import cl.com.ixdebex.ticketjunaeb.fragments.PersonalizedBalanceFragment;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.RefreshTokenCallback;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;

public final class BalanceMenuCallback implements RefreshTokenCallback {

	public final HomeActivity activity;

	public BalanceMenuCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailNetwork() {
		Toast.makeText(activity, R.string.banner_nointernet_text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void doContinue() {
		ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_MENU_BAR_BALANCE);
		HomeActivity a = activity;
		// The tab must be set before updateSelection so the action bar redraws with it.
		a.ixdebexActionBar.selectedTab = 2;
		a.ixdebexActionBar.updateSelection();
		HomeDelegate d = a.delegate;
		// This local hides the field; the action bar setup and the fragment add both use the
		// delegate's activity.
		HomeActivity activity = d.activity;
		d.setupActionBar(activity);
		PersonalizedBalanceFragment fragment = new PersonalizedBalanceFragment();
		IxdebexUtils.addFragment(activity, d.viewHolder, fragment);
	}

	@Override
	public void ejectUser(LoginTNPResponseDTO response) {
		HomeActivity a = activity;
		HomeDelegate d = a.delegate;
		d.showTnpEjectDialog(a.getString(R.string.sesion_expire));
	}
}
