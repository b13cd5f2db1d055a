/*
 * Turns menu entries into web views for the menu fragment. The config list is read from the urls
 * preference at construction. Each chosen entry is handed back to the home screen through the
 * fragment's home menu callback, and logout goes the same way.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import base.BaseDelegate;
import cl.com.ixdebex.ticketjunaeb.fragments.MenuFragment;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;

import java.util.List;

public final class MenuDelegate extends BaseDelegate {

    public List configList;
    public final MenuFragment menuFragment;

    public MenuDelegate(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
        Preferences.getInstance("ixdebexPreferences");
        // If the fragment is not attached to an activity yet, configList stays null.
        if (menuFragment.getActivity() != null) {
            String list = Preferences.getPreferenceString(menuFragment.getActivity(), "urls");
            configList = IxdebexUtils.getConfigList(list);
        }
    }

    /**
     * Public entries open their configured URL as it is. Private entries get an ampersand plus the
     * stored login token appended, and the token is also passed separately as the header token,
     * which stays null for public entries. A detached fragment makes this a no-op. Any exception
     * is logged and reported together with the URI built so far.
     */
    public final void gotoWebView2(ConfigResponseDTO config, boolean publica) {
        MenuFragment menuFragment = this.menuFragment;
        final FragmentActivity activity = menuFragment.getActivity();
        if (activity != null) {
            setupActionBar(activity);
            String uri = "";
            try {
                uri = config.getValue();
                String token = null;
                if (!publica) {
                    Context applicationContext = activity.getApplicationContext();
                    SecureStorage secureStorageTmp = SecureStorage.getInstance(applicationContext, "ixdebexPreferences");

                    applicationContext = activity.getApplicationContext();
                    token = secureStorageTmp.getValueSecureStorage(applicationContext, "loginToken");
                    uri += "&" + token;
                }
                Log.d("v", "GOTOWEBVIEW isPublic " + publica);
                menuFragment.getHomeMenuCallback().performWebView(uri, config.getLabel(), token);
            } catch (Exception e) {
                LogUtils.e("v", "gotoWebView() : Hubo un error al tratar de cargar la URL: " + e.getMessage());
                ModuleAnalytics.getInstance().onError(EventEnum.CRASH_WEBVIEW, "Error al cargar gotoWebView : " + uri, e);
            }
        }
    }

    /**
     * The menu's logout goes through the home screen's logout.
     */
    public final void logout(FragmentActivity activity) {
        LogUtils.d("v", "Se inicia logout desde el menu");
        menuFragment.getHomeMenuCallback().performLogOut();
    }

}
