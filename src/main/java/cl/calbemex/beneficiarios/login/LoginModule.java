/*
 * Static entry points for starting a login and a logout. performLogin returns at once when the
 * stored isLoggedIn flag is set. Otherwise it opens LoginActivity and waits for a broadcast whose
 * EXTRA_RESULT flag picks onLoginSuccess or onLoginCancel. performApiLogout calls the remote
 * logout with the stored token. Only when that succeeds does it erase the session's preference and
 * secure-storage entries before reporting back.
 */
package cl.calbemex.beneficiarios.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.login.activities.LoginActivity;
import cl.calbemex.beneficiarios.login.interfaces.LoginCallback;
import cl.calbemex.beneficiarios.login.interfaces.LogoutCallback;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.beneficiarios.services.callbacks.ApiLogoutCallback;

public class LoginModule {
    private static LoginModule instance = null;
    private static String TAG = LoginModule.class.getSimpleName();
    /**
     * Holds the receiver of the login in progress, so the receiver can unregister itself from
     * inside onReceive.
     */
    private static BroadcastReceiver pendingLoginReceiver;

    private LoginModule() {
    }

    public static void getInstance() {
        if (instance == null) {
            instance = new LoginModule();
        }
    }

    /**
     * Reads the flag that processSuccessLogout deletes; once it is gone, performLogin opens
     * LoginActivity again.
     */
    private static boolean isLoggedIn(final Context context) {
        return Preferences.getPreferenceBoolean(context, "isLoggedIn");
    }

    public static void performApiLogout(final Context context, final LogoutCallback callback) {
        try {
            String token = IxdebexUtils.getCalbemexToken(context);
            // The services module is initialized with a config built from the app version on every
            // call, before the logout request is sent.
            ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(context)));
            ModuleIxdebexServices.getInstance().performLogout(token, new ApiLogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    // Local session data is cleared only after the server accepts the logout.
                    processSuccessLogout(context, callback);
                }

                @Override
                public void onLogoutFailure() {
                    callback.onLogoutFail();
                }
            });
        } catch (Exception e) {
            // An exception while reading the token or initializing the services is reported as a
            // failed logout, and nothing local is cleared.
            callback.onLogoutFail();
        }
    }

    public static void performLogin(final Context context, final LoginCallback callback) {

        LogUtils.d(TAG, "Se inicia el " + "performLogin");


        // An already logged-in user gets onLoginSuccess synchronously, with no screen shown.
        if (isLoggedIn(context)) {
            LogUtils.d(TAG, "Ya se encuentra logeado");
            callback.onLoginSuccess();
        } else {
            pendingLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering first makes each receiver handle at most one result.
                    AndroidUtils.unregisterReceiver(context, pendingLoginReceiver);
                    LogUtils.d(TAG, "El login fue finalizado ...");
                    // A null intent or a missing EXTRA_RESULT counts as false. For example, the
                    // false sent when the user backs out of LoginDelegate leads to onLoginCancel.
                    if (intent != null && intent.getBooleanExtra("EXTRA_RESULT", false)) {
                        LogUtils.d(TAG, "El login fue exitoso ...");
                        callback.onLoginSuccess();
                    } else {
                        LogUtils.d(TAG, "El login fue fallido");
                        callback.onLoginCancel(IxdebexUtils.getResponseFromIntent(intent));
                    }
                }
            };
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets the activity start from a non-activity context; CLEAR_TASK clears the
            // task it lands in, leaving LoginActivity alone there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // The action name matches the one LoginDelegate.notifyFinishOperation broadcasts when
            // the login screen ends.
            AndroidUtils.registerReceiver(context, pendingLoginReceiver, "receiverFilterLogin");
        }
    }

    private static void processSuccessLogout(final Context context, final LogoutCallback callback) {
        LogUtils.d(TAG, "Se inicia el " + "proceso de logout");
        try {
            // Both stores are opened under the name LoginFragmentDelegate uses when it writes
            // these keys at login.
            Preferences.getInstance("ixdebexPreferences");
            SecureStorage.getInstance(context, "ixdebexPreferences");
            // If any delete throws, the keys after it stay in place, those already removed stay
            // removed, and onLogoutFail is called.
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

            // These include the credentials, checkout token and session token that
            // LoginFragmentDelegate stores after a login.
            SecureStorage ss = SecureStorage.getInstance(context, "ixdebexPreferences");
            ss.removeValueSecureStorage(context, "loginToken");
            ss.removeValueSecureStorage(context, "loginTokenExpire");
            ss.removeValueSecureStorage(context, "calbemexSessionToken");
            ss.removeValueSecureStorage(context, "checkoutToken");
            ss.removeValueSecureStorage(context, "amountLoginToken");
            ss.removeValueSecureStorage(context, "keyUser");
            ss.removeValueSecureStorage(context, "keyPass");
            ss.removeValueSecureStorage(context, "keycards");

            LogUtils.d(TAG, "logout con éxito");
            callback.onLogoutSuccess();

        } catch (Exception e) {
            LogUtils.d(TAG, "logout fallido, no hay acceso a preferences");
            callback.onLogoutFail();
        }
    }
}
