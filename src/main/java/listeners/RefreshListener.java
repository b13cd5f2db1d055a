package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.ixdebex.modulewalkthrough.interfaces.WalkthroughCallback;
import cl.com.ixdebex.ticketjunaeb.delegates.CardListLoader;
import cl.com.ixdebex.ticketjunaeb.delegates.HomeDelegate;
import cl.com.ixdebex.ticketjunaeb.delegates.SplashConfigLoader;

/**
 * One listener for three refreshes; type picks the case and target must match it:
 * 0 (HomeDelegate) sends the push token once Firebase hands it over,
 * 2 (CardListLoader) reloads the cards on a pull-to-refresh,
 * 3 (SplashConfigLoader) records that the walkthrough was seen and goes on to load the config.
 */
public final class RefreshListener implements OnCompleteListener<String>, SwipeRefreshLayout.OnRefreshListener, WalkthroughCallback {

    private static final String TAG = RefreshListener.class.getSimpleName();

    public final Object target;
    /**
     * Each interface method casts target to its case's type; a listener built with the wrong
     * target throws ClassCastException on first use.
     */
    public final int type;

    public RefreshListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onComplete(Task<String> task) {
        // The cast comes before the success check, so a wrong target fails even when Firebase
        // fails.
        HomeDelegate delegate = (HomeDelegate) target;
        if (!task.isSuccessful()) {
            LogUtils.e(TAG, "No se pudo obtener el token firebase");
            return;
        }
        String token = task.getResult();
        // The "" default sends a missing identifier down the blank branch instead of null.
        String userIdentifier = Preferences.getPreferenceString(delegate.activity, "userIdentifier", "");
        // As in the messaging service, the token is sent only once a user identifier is stored.
        if (!GenericUtils.isBlank(userIdentifier)) {
            IxdebexUtils.sendPushToken(IxdebexUtils.getIxdebexConfig("2.11.10"), token, userIdentifier);
        } else {
            LogUtils.d(TAG, "User identifier vacio");
        }
    }

    @Override
    public void onRefresh() {
        ((CardListLoader) target).refreshCards();
    }

    @Override
    public void onWalkthroughFinish() {
        SplashConfigLoader loader = (SplashConfigLoader) target;
        // Once saved, the next start goes straight to the config load.
        Preferences.savePreferenceBoolean(loader.activity, "isShowWalkthrough", true);
        loader.loadConfig();
    }
}
