/*
 * Turns each bottom-bar tap into an analytics event and a call on the home activity or its
 * HomeDelegate. Most actions just forward to the delegate. The health action builds its page
 * itself: it looks up the "SALUD" entry in the URL list saved under "urls". It then opens a
 * HomeWebViewFragment with that URL, a flag and the stored login token. Any exception there is
 * logged and reported rather than thrown.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.os.Bundle;
import android.widget.Toast;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.fragments.HomeWebViewFragment;
import cl.calbemex.beneficiarios.common.interfaces.IxdebexActionBarListener;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;

/**
 * Home actions of the bottom bar: commerces, balance, pay, health benefits and the menu.
 */
public final class HomeActionBarListener implements IxdebexActionBarListener {

    public final HomeActivity activity;

    public HomeActionBarListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommercesClick() {
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_MENU_BAR_COMMERCE);
        activity.delegate.showCommerce();
    }

    @Override
    public void onBalanceClick() {
        // The balance callback logs its own menu bar event.
        activity.showBalance();
    }

    /**
     * Opens the health benefits page ("SALUD") with the third banner, the same way the commerce
     * page opens with the first.
     */
    @Override
    public void onHealthClick() {
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_MENU_BAR_HEALTH);
        // Read once, so the action bar setup and the fragment's container come from the same
        // delegate.
        HomeDelegate delegate = activity.delegate;
        try {
            // Runs before the config lookup, so the action bar is set up even when no health URL
            // is found.
            delegate.setupActionBar(activity);
            // The returned instance is not used; the call only runs before the static preference
            // read below, and anything it throws goes to the catch.
            Preferences.getInstance("ixdebexPreferences");
            ConfigResponseDTO healthConfig = IxdebexUtils.getConfig("SALUD",
                    IxdebexUtils.getConfigList(Preferences.getPreferenceString(activity, "urls")));
            // With no "SALUD" entry in the saved list, only a short toast appears and nothing
            // opens.
            if (healthConfig == null) {
                Toast.makeText(activity, R.string.home_fail_menu, Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle args = new Bundle();
            // Three fragment arguments: the page URL, the third-banner flag, and the login token
            // read from secure storage under "loginToken".
            args.putString("EXTRA_URI", healthConfig.getValue());
            args.putBoolean("EXTRA_FROM_IXDEBEX_ACTION_BAR_IS_THIRD", true);
            args.putString("HEADER_TOKEN_VALUES", SecureStorage.getInstance(activity, "ixdebexPreferences")
                    .getValueSecureStorage(activity, "loginToken"));
            HomeWebViewFragment fragment = new HomeWebViewFragment();
            fragment.setArguments(args);
            // The fragment goes into the delegate's view holder. The URL is logged only after the
            // fragment has been added.
            IxdebexUtils.addFragment(activity, delegate.viewHolder, fragment);
            ModuleAnalytics.getInstance().logEventWithUniqueParam(EventEnum.EVENT_SHOW_WEBVIEW, "URL", healthConfig.getValue());
        } catch (Exception e) {
            LogUtils.e(HomeActionBarListener.class.getSimpleName(), "Hubo un error al tratar de cargar la URL de salud", e);
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_WEBVIEW, e.getMessage(), e);
        }
    }

    @Override
    public void onMenuClick() {
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_MENU_BAR_OPEN_MENU);
        activity.delegate.showMenu();
    }

    @Override
    public void onPayButtonClick() {
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_MENU_BAR_HOME_PAY);
        activity.delegate.setupHomePayView();
    }
}
