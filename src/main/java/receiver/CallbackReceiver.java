package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.AuthCallbackHandler;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;

import onboard.OnBoardingHelper;

/**
 * Receiver of the home screen's broadcasts; type picks the case and target must match it:
 * 1 (HomeActivity, "receiverFilterShowPush") shows a push message as an alert,
 * 2 (AuthCallbackHandler, "receiverFilterOnBoarding") records that onboarding finished.
 */
public final class CallbackReceiver extends BroadcastReceiver {

    private static final String TAG = CallbackReceiver.class.getSimpleName();

    public final Object target;
    /**
     * Only 1 is matched explicitly; every other value takes the onboarding case.
     */
    public final int type;

    public CallbackReceiver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (type) {
            case 1:
                ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_SHOW_PUSH);
                ((HomeActivity) target).showAlert(intent.getStringExtra("EXTRA_TITLE"), intent.getStringExtra("EXTRA_MESSAGE"));
                break;
            default:
                // Handles one result, as the other module receivers do.
                AndroidUtils.unregisterReceiver(context, OnBoardingHelper.onBoardingReceiver);
                // A missing extra counts as false, and onboarding is then not marked done.
                if (intent.getBooleanExtra("EXTRA_RESULT", false)) {
                    LogUtils.d(TAG, "OnBoarding finalizado");
                    // The home screen and the session check read this flag to skip onboarding.
                    Preferences.savePreferenceBoolean(((AuthCallbackHandler) target).owner.activity, "isShowOnboarding", true);
                }
                break;
        }
    }
}
