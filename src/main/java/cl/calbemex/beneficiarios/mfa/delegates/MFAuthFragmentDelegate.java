/*
 * Drives the code screen's two requests against ModuleIxdebexServices, each built the same way:
 * the service is initialized with the config for the app version and called with the stored
 * Calbemex token. Validation disables the submit button, and on success saves the new access token
 * and its expiry to SecureStorage before telling the host activity, which broadcasts the result
 * and finishes. Failures from validation and from a resend share onValidateFail, which picks the
 * message and decides whether the submit button comes back. The host activity, cast to
 * MFAuthNavigationCallback in the constructor, receives the success and session-expired events.
 */
package cl.calbemex.beneficiarios.mfa.delegates;

import android.content.Context;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.mfa.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.constants.IxdebexConstants;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.mfa.activities.MFAuthActivity;
import cl.calbemex.beneficiarios.mfa.fragments.MFAuthFragment;
import cl.calbemex.beneficiarios.mfa.interfaces.MFAuthNavigationCallback;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.beneficiarios.services.callbacks.AuthenticationCallback;
import cl.calbemex.beneficiarios.services.callbacks.RequestAuthenticationCallback;
import cl.calbemex.beneficiarios.services.dto.CommerceSessionDTO;
import cl.calbemex.beneficiarios.services.dto.RequestOTPResponseDTO;
import cl.calbemex.beneficiarios.services.dto.ValidateOTPRequestDTO;
import cl.calbemex.beneficiarios.services.dto.ValidateOTPResponseDTO;

/**
 * Handles the actions of the code screen: the code sent by e-mail is checked against the customer
 * API with the session of the login, and a new code can be asked for. A valid code stores the
 * login token that the session check and the web views use.
 */
public class MFAuthFragmentDelegate {
    private static final String TAG = MFAuthFragmentDelegate.class.getSimpleName();

    private final MFAuthFragment view;
    /**
     * Left null when the fragment had no activity at construction; the success and session-expired
     * paths call it without a check.
     */
    private MFAuthNavigationCallback callback;

    public MFAuthFragmentDelegate(MFAuthFragment view) {
        this.view = view;
        Preferences.getInstance("ixdebexPreferences");
        if (view.getActivity() != null) {
            // The cast needs a host that implements MFAuthNavigationCallback, as MFAuthActivity
            // does.
            this.callback = (MFAuthNavigationCallback) view.getActivity();
            // The notice of the code sent at login, stored by the login screen.
            view.showMessage(Preferences.getPreferenceString(view.getActivity(), "IXDEBEX_MFA_CODE_SENT_MSG", null), true);
        }
    }

    public void onClickSendOTPCode() {
        LogUtils.d(TAG, "Se valida el codigo de autenticacion...");
        final Context context = view.requireActivity();
        // Disabled while the request runs; it is enabled again on network failure, a failed save,
        // an invalid code or an unknown error code.
        view.toggleValidateOtpButton(false);
        ValidateOTPRequestDTO request = new ValidateOTPRequestDTO();
        request.setRealm("junaeb");
        request.setCode(view.getOtpCode());
        // Re-initialized on every request, the same way in both handlers, before the service call.
        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(context)));
        ModuleIxdebexServices.getInstance().performAuthenticationTRJ(IxdebexUtils.getCalbemexToken(context), request, new AuthenticationCallback() {
            @Override
            public void onSuccess(ValidateOTPResponseDTO responseDTO) {
                try {
                    // A null access token makes setValueSecureStorage throw
                    // IllegalArgumentException, and a key failure throws SecurityException; both
                    // land in the catch below, so the host is not told of success.
                    saveLoginToken(context, responseDTO.getResult().getCommerceSession());
                    callback.onMFAuthRequestSuccess();
                } catch (Exception e) {
                    LogUtils.e(TAG, "Error al guardar el token de login", e);
                    view.toggleValidateOtpButton(true);
                    view.showMessage(context.getString(R.string.services_unexpected_error), false);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                onValidateFail(context, resultCode, message);
            }

            @Override
            public void onNetworkFail() {
                view.toggleValidateOtpButton(true);
                view.showMessage(context.getString(R.string.banner_nointernet_text), false);
            }
        });
    }

    public void onClickRequestNewOTPCode() {
        LogUtils.d(TAG, "Se solicita un nuevo codigo de autenticacion...");
        final Context context = view.requireActivity();
        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(context)));
        ModuleIxdebexServices.getInstance().performRequestOTPCodeTRJ(IxdebexUtils.getCalbemexToken(context), new RequestAuthenticationCallback() {
            @Override
            public void onSuccess(RequestOTPResponseDTO responseDTO) {
                // Shown before the result check, so the resend notice appears even when the result
                // is null.
                view.toggleResendOtpMessage(true);
                if (responseDTO.getResult() != null) {
                    // Saved so the constructor can show this same notice when the screen is
                    // created again.
                    Preferences.savePreferenceString(context, "IXDEBEX_MFA_CODE_SENT_MSG", responseDTO.getResult().getMessageEmailSent());
                    view.showMessage(responseDTO.getResult().getMessageEmailSent(), true);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                // Resend failures share the validation handler, so an invalid-code or unknown
                // result here also re-enables the submit button.
                onValidateFail(context, resultCode, message);
            }

            @Override
            public void onNetworkFail() {
                view.showMessage(context.getString(R.string.banner_nointernet_text), false);
            }
        });
    }

    /**
     * Requires the host to be MFAuthActivity, whose delegate closes the session through
     * MFAuthModule.
     */
    public void forceLogout() {
        ((MFAuthActivity) view.requireActivity()).delegate.logout();
    }

    /**
     * Stored exactly as a token refresh stores it, where isAuthenticated and the session check
     * read it.
     */
    private void saveLoginToken(Context context, CommerceSessionDTO commerceSession) {
        SecureStorage secureStorage = SecureStorage.getInstance(context, "ixdebexPreferences");
        secureStorage.setValueSecureStorage(context, "loginToken", commerceSession.getAccessToken());
        // The lifetime is stored as its decimal text; for example, 3600 becomes "3600".
        secureStorage.setValueSecureStorage(context, "loginTokenExpire", String.valueOf(commerceSession.getAccessTokenExpiresIn()));
    }

    /**
     * The server's description is shown when it has one. A wrong code can be typed again; after
     * too many attempts, or once the code expired, only a new code helps; an expired session ends
     * the flow.
     */
    private void onValidateFail(Context context, int resultCode, String message) {
        // Every failure is logged once with EVENT_AUTH_FAIL; an expired session is logged again
        // with EVENT_AUTH_EXPIRE.
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_AUTH_FAIL, resultCode);
        if (resultCode == IxdebexConstants.AUTH_SESSION_EXPIRED) {
            ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_AUTH_EXPIRE, resultCode);
            // Returns before the field is marked, and uses the sesion_expire text only when the
            // server's message is blank.
            callback.onMFAuthSessionExpired(GenericUtils.isBlank(message) ? context.getString(R.string.sesion_expire) : message);
            return;
        }
        // This is the string used when the server sends a blank message; for AUTH_NEED_WAIT with
        // an empty message after a validation, the user sees mfa_error_wait and the submit button
        // stays disabled.
        int fallback;
        switch (resultCode) {
            case IxdebexConstants.AUTH_INVALID_OTP:
                fallback = R.string.mfa_error_invalid_code;
                view.toggleValidateOtpButton(true);
                break;
            case IxdebexConstants.AUTH_TOO_MUCH_ATTEMPTS:
            case IxdebexConstants.AUTH_TOO_MANY_ATTEMPTS:
                fallback = R.string.mfa_error_attempts;
                break;
            case IxdebexConstants.AUTH_TOKEN_EXPIRED:
                fallback = R.string.mfa_error_code_expired;
                break;
            case IxdebexConstants.AUTH_NEED_WAIT:
                fallback = R.string.mfa_error_wait;
                break;
            default:
                fallback = R.string.services_unexpected_error;
                view.toggleValidateOtpButton(true);
                break;
        }
        // Reached by every failure except an expired session, including failures of the resend
        // request.
        view.showErrorOtpEditText();
        view.showMessage(GenericUtils.isBlank(message) ? context.getString(fallback) : message, false);
    }
}
