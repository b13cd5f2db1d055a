/*
 * Runs the login form's actions for LoginFragment: sending the credentials to the multi-factor
 * login service, opening the recovery and sign-up pages, and asking for the notification
 * permission. On a successful response it stores credentials and session data in secure storage
 * and preferences. It then tells LoginActivity to finish with a true result, which reaches
 * LoginModule's receiver. Errors at any step are shown on the fragment with showStatusError. The
 * recovery and sign-up URLs and the LoginActivity callback are read once, in the constructor.
 */
package cl.calbemex.beneficiarios.login.delegates;

import android.os.Build;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.login.activities.LoginActivity;
import cl.calbemex.beneficiarios.login.fragment.LoginFragment;
import cl.calbemex.beneficiarios.login.interfaces.LoginNavigationCallback;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.beneficiarios.services.callbacks.LoginV2MFAuthServiceCallback;
import cl.calbemex.beneficiarios.services.dto.LoginRequestDTO;
import cl.calbemex.beneficiarios.services.dto.LoginV2MFAuthResponseDTO;

import com.google.gson.Gson;

import res.StringRes;

import java.util.Date;

public class LoginFragmentDelegate {
    private static String TAG = LoginDelegate.class.getSimpleName();

    private LoginFragment view;
    /**
     * The hosting LoginActivity, used to finish the login or to open a web view.
     */
    private LoginNavigationCallback callback;
    private String urlRecovery;
    private String urlSignUp;

    public LoginFragmentDelegate(LoginFragment view) {
        this.view = view;
        // Preferences are opened under the same name LoginModule uses when it clears these keys on
        // logout.
        Preferences.getInstance("ixdebexPreferences");


        // Without an attached activity, the URLs and the callback stay null, and onRecovery,
        // onSignUp or a successful login then fail on the null callback.
        if (view.getActivity() != null) {
            this.urlRecovery = Preferences.getPreferenceString(view.getActivity(), "urlRecovery");
            this.urlSignUp = Preferences.getPreferenceString(view.getActivity(), "urlSignUp");
            this.callback = (LoginActivity) view.getActivity();
        }
    }

    /**
     * Stores the request's user and password, the checkout token, and the session object
     * serialized to JSON with Gson, then saves the identifier and the login time in milliseconds.
     * notifyFinishOperation(TRUE) runs last, so a failed write shows an error and leaves the login
     * screen open instead of reporting success.
     */
    private void processLoginMFAuthSuccess(LoginRequestDTO request, LoginV2MFAuthResponseDTO dto) {
        if (dto == null) {
            throw new NullPointerException("No response body.");
        }
        try {
            SecureStorage ss = SecureStorage.getInstance(view.getActivity(), "ixdebexPreferences");

            ss.setValueSecureStorage(view.getActivity(), "keyUser", request.getName());
            ss.setValueSecureStorage(view.getActivity(), "keyPass", request.getPassword());
            // A null getResult() throws here, inside the try, and is shown as "Error de servicio."
            ss.setValueSecureStorage(view.getActivity(), "checkoutToken", dto.getResult().getMobileCheckoutToken());

            ss.setValueSecureStorage(view.getActivity(), "calbemexSessionToken", new Gson().toJson(dto.getResult().getCalbemexSession()));

            //Guardar mensaje de que el codigo fue enviado
            Preferences.savePreferenceString(view.getActivity(), "IXDEBEX_MFA_CODE_SENT_MSG", dto.getResult().getMessageEmailSent());

            Preferences.savePreferenceString(view.getActivity(), "userIdentifier", request.getName());
            Preferences.savePreferenceLong(view.getActivity(), "userTimeLogin", new Date().getTime());

            callback.notifyFinishOperation(Boolean.TRUE);

        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "Error al guardar campo en ss" + e.getMessage(), e);
            view.showStatusError(view.getString(StringRes.login_fail_invalid_response));
        } catch (NullPointerException e) {
            LogUtils.e(TAG, "Response nulo, error de servicio: " + e.getMessage(), e);
            view.showStatusError("Error de servicio.");
        } catch (Exception e) {
            LogUtils.e(TAG, "Error de seguridad al guardar keys: " + e.getMessage(), e);
            view.showStatusError(view.getString(StringRes.login_fail_security_crypto));
        }
    }

    public void onClickLoginMFAuth() {

        LogUtils.d(TAG, "intentando realizar login V3...");
        // Declared final outside the try so the anonymous callbacks can read the user name, for
        // analytics and for storage on success.
        final LoginRequestDTO request;
        try {

            SecureStorage.getInstance(view.getActivity(), "ixdebexPreferences");

            final String rut = view.getRut();
            final String pass = view.getPass();
            // Lower-casing first means input differing only in letter case, such as a K or k
            // verifier, is cleaned to the same value.
            final String cleanRut = GenericUtils.cleanRut(rut.toLowerCase());

            LogUtils.d(TAG, "Rut  : [" + cleanRut + "]");
            // Only the masked form of the password is logged.
            LogUtils.d(TAG, "Pass : [" + GenericUtils.hiddenPass(pass) + "]");

            request = new LoginRequestDTO();

            request.setName(cleanRut);
            request.setPassword(pass);
            request.setRealm("junaeb");

            ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(view.getActivity())));
            ModuleIxdebexServices.getInstance().performLoginV2MFAuthTRJ(request, new LoginV2MFAuthServiceCallback() {

                @Override
                public void fail() {
                    // Both failure paths log the same analytics event with the cleaned RUT as
                    // USER, and differ only in the message shown.
                    ModuleAnalytics.getInstance().logEventWithUniqueParam(EventEnum.EVENT_LOGIN_FAIL, "USER", request.getName());
                    view.showStatusError(view.getString(StringRes.login_fail));
                }

                @Override
                public void onFailNetwork() {
                    ModuleAnalytics.getInstance().logEventWithUniqueParam(EventEnum.EVENT_LOGIN_FAIL, "USER", request.getName());
                    view.showStatusError(view.getString(R.string.banner_nointernet_text));
                }

                @Override
                public void success(LoginV2MFAuthResponseDTO body) {
                    // The progress dialog is hidden before processing, so it is already gone if
                    // storing then shows an error.
                    view.hideProgressDialog();
                    processLoginMFAuthSuccess(request, body);
                }
            });

        } catch (SecurityException e) {
            ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_LOGIN_SS);
            LogUtils.e(TAG, "Error de seguridad : " + e.getMessage(), e);
            view.showStatusError(view.getString(StringRes.login_fail_security));
        }
    }

    public void onRecovery() {
        LogUtils.d(TAG, "URL Recovery : " + this.urlRecovery);
        // Passes through LoginActivity to LoginDelegate.goToWebView, where a back press returns to
        // the login fragment.
        this.callback.goToWebView(this.urlRecovery);
    }

    public void onSignUp() {
        LogUtils.d(TAG, "URL SignIn : " + this.urlSignUp);
        this.callback.goToWebView(this.urlSignUp);
    }


    /**
     * Valida permisos de notificasiones si están autorizados o no.
     * Si no está autorizado, se muestra un diálogo sistema para confirmar permisos
     */
    public void validateNotificationPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        /* For any Android API version >= 33 (API.TIRAMISU)*/
        /* You must request permission for [ POST_NOTIFICATION ] user action
         * if you want to grant permission to generate notifications */


        if (IxdebexUtils.checkIfAlreadyHaveNotificationPermissions(view.requireActivity())) {
            return;
        }
        IxdebexUtils.requestNotificationPermissions(view.requireActivity());
    }
}
