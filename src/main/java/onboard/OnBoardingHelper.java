package onboard;

import android.content.BroadcastReceiver;

/**
 * Holds the receiver that waits for the onboarding result, so that it can unregister itself.
 */
public final class OnBoardingHelper {
    /**
     * Static and set elsewhere; CallbackReceiver unregisters whatever it holds when a result
     * arrives.
     */
    public static BroadcastReceiver onBoardingReceiver;
}
