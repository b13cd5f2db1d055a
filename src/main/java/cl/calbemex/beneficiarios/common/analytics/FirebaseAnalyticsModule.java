/*
 * Logs a screen-view event to Firebase Analytics with the given screen name and screen class. The
 * Firebase client is held in a static field set by the first constructor call, so later instances
 * share it and their contexts are ignored.
 */
package cl.calbemex.beneficiarios.common.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsModule {

    private static FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAnalyticsModule(Context context) {
        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Sends a screen_view event whose parameters are the passed screen name and class name.
     */
    public void setCurrentScreenModule(String activityName, String className) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, activityName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
