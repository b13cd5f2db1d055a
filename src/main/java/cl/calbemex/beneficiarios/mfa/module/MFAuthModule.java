/*
 * Entry points for multi-factor authentication and logout, exposed as static methods on a lazily
 * created singleton. performLogout deletes stored session and card preferences and secure-storage
 * values, then reports through the callback. performMFAuth reports success at once when the user
 * is already authenticated. Otherwise it launches MFAuthActivity and registers a receiver that
 * waits for the broadcast result and relays it to the callback. The only shared state is the
 * static pending receiver, which ties that registration to the later unregistration.
 */
package cl.calbemex.beneficiarios.mfa.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.mfa.activities.MFAuthActivity;
import cl.calbemex.beneficiarios.mfa.interfaces.MFAuthCallback;

public class MFAuthModule {

    /**
     * Created on the first getInstance call and reused afterwards; none of the static methods use
     * it.
     */
    private static MFAuthModule instance;
    private static String TAG = "MFAuthModule";
    /**
     * Static so the anonymous receiver can pass itself to unregisterReceiver when it fires.
     */
    private static BroadcastReceiver pendingMFAuthReceiver;

    private MFAuthModule() { }

    public static MFAuthModule getInstance() {
        if (instance == null) {
            instance = new MFAuthModule();
        }
        return instance;
    }

    /**
     * Removes login flags, cached URLs, card data and balance-transfer entries from preferences,
     * then token and key entries from secure storage. A completed logout is reported as
     * onAuthCanceled, not through a success callback.
     */
    public static void performLogout(Context context, MFAuthCallback callback) {
        LogUtils.d(TAG, "Se inicia el proceso de logout");
        try {
            Preferences.getInstance("ixdebexPreferences");
            SecureStorage.getInstance(context, "ixdebexPreferences");
            Preferences.deletePreference(context, "isLoggedIn");
            Preferences.deletePreference(context, "isAuthenticated");
            Preferences.deletePreference(context, "isShowMFA");
            Preferences.deletePreference(context, "isShowOnboarding");
            Preferences.deletePreference(context, "userTimeLogin");
            Preferences.deletePreference(context, "userIdentifier");
            Preferences.deletePreference(context, "amountTimeLogin");
            Preferences.deletePreference(context, "urls");
            Preferences.deletePreference(context, "DEFAULT_CARD");
            Preferences.deletePreference(context, "DEFAULT_CARD_DIGITS");
            Preferences.deletePreference(context, "isenrolled");
            Preferences.deletePreference(context, "ilcatTimeCheck");
            Preferences.deletePreference(context, "isTNP");
            Preferences.deletePreference(context, "PCC_CODES");
            Preferences.deletePreference(context, "checkIsEnrolledTimestamp");
            Preferences.deletePreference(context, "balanceTransferSenderInfo");
            Preferences.deletePreference(context, "balanceTransferRecipientInfo");
            Preferences.deletePreference(context, "balanceTransferAmount");
            SecureStorage secureStorage = SecureStorage.getInstance(context, "ixdebexPreferences");
            secureStorage.removeValueSecureStorage(context, "loginToken");
            secureStorage.removeValueSecureStorage(context, "loginTokenExpire");
            secureStorage.removeValueSecureStorage(context, "calbemexSessionToken");
            secureStorage.removeValueSecureStorage(context, "checkoutToken");
            secureStorage.removeValueSecureStorage(context, "amountLoginToken");
            secureStorage.removeValueSecureStorage(context, "keyUser");
            secureStorage.removeValueSecureStorage(context, "keyPass");
            secureStorage.removeValueSecureStorage(context, "keycards");
            LogUtils.d(TAG, "logout con éxito");
            callback.onAuthCanceled();
        } catch (Exception e) {
            LogUtils.d(TAG, "logout fallido, no hay acceso a preferences");
            callback.onAuthError();
        }
    }

    public static void performMFAuth(Context context, MFAuthCallback callback) {
        LogUtils.d(TAG, "Start MFAuth");
        // An already authenticated user skips both the screen and the receiver.
        if (IxdebexUtils.isAuthenticated(context)) {
            LogUtils.d(TAG, "User already authenticated (and by extension logged in), go to wherever...");
            callback.onAuthSuccess();
        } else {
            pendingMFAuthReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering first makes the receiver fire at most once per registration;
                    // the context used is the one passed to onReceive.
                    AndroidUtils.unregisterReceiver(context, pendingMFAuthReceiver);
                    LogUtils.d(TAG, "MFA Finished...");
                    // Success needs a non-null intent whose EXTRA_RESULT is true; a missing extra
                    // defaults to false and is reported as an error.
                    if (intent != null && intent.getBooleanExtra("EXTRA_RESULT", false)) {
                        LogUtils.d(TAG, "MFA Successful...");

                        callback.onAuthSuccess();
                    } else {
                        LogUtils.d(TAG, "MFA Unsuccessful...");
                        callback.onAuthError();
                    }
                }
            };

            Intent i = new Intent(context, MFAuthActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the context passed in may not be an
            // Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(i);

            // Registered under "receiverFilterMfa" after the activity starts; the result arrives
            // later, asynchronously, through onReceive.
            AndroidUtils.registerReceiver(context, pendingMFAuthReceiver, "receiverFilterMfa");
        }
    }
}
