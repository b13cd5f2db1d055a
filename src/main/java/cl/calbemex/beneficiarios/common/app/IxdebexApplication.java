package cl.calbemex.beneficiarios.common.app;

import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;

/**
 * Application entry point. The base class sets up first, then Firebase, then Flurry analytics.
 */
public class IxdebexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised right after super.onCreate so Firebase exists before any activity is
        // created.
        FirebaseApp.initializeApp(this);

        // Configura Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000L)
                .withLogLevel(Log.VERBOSE)
                .build(this, "YOUR_FLURRY_API_KEY");
    }
}
