package cl.calbemex.beneficiarios.common.app;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import refresh.RefreshListener;

import base.BaseApplication;

/**
 * Application entry point. The base class sets up first, then the refresh listener, then Flurry
 * analytics.
 */
public class IxdebexApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered right after super.onCreate so the listener exists before any activity is
        // created.
        RefreshListener.init(this);

        // Configura Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000L)
                .withLogLevel(Log.VERBOSE)
                .build(this, "YOUR_FLURRY_API_KEY");
    }
}
