/*
 * Starts the splash screen's config request and schedules a follow-up step two seconds later on
 * the main thread. The config result goes to a SplashCallback, which reads the activity field, so
 * that field must be set before loadConfig is called.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.os.Handler;
import android.os.Looper;

import cl.com.ixdebex.ticketjunaeb.activities.SplashActivity;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;

public final class SplashConfigLoader {
    public static final int DEFAULT_INDEX = 0;
    public SplashActivity activity;

    public final void loadConfig() {
        LogUtils.d("h0", "Se inicia getConfig...");
        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig("2.11.10"));
        ModuleIxdebexServices.getInstance().performConfigV2(new SplashCallback(this));

        final Handler miniDelayHandler = new Handler(Looper.getMainLooper());
        // The delayed step is posted independently of the config response, so it runs after 2000
        // ms whether or not the request has finished.
        miniDelayHandler.postDelayed(new androidx.activity.d_2(this, 8), 2000L);
    }
}
