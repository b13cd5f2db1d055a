/*
 * One callback class serves every step of the PCC add-amount flow and reports to the delegate's
 * view: session refresh, balance, PIN authentication, OTP retrieval and transaction authorization.
 * Where one interface method is shared, callbackType tells the callers apart. As created in
 * PCCAddAmountDelegate, 0 is used for authentication and authorization, 1 for the balance path, 3
 * for the online OTP and 4 for the offline OTP. Authentication success picks the online or the
 * offline OTP, and a failed online OTP falls back to the offline one through the delegate.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.Context;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.RefreshTokenCallback;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewPCCAddAmount;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.utils.RemoteConfig;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.beneficiarios.services.callbacks.AuthorizeTransactionCallback;
import cl.calbemex.beneficiarios.services.callbacks.GetBalanceCallback;
import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BalanceDTO;
import cl.calbemex.beneficiarios.services.dto.BalanceResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BaseResponse;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;
import cl.calbemex.mobile.checkout.dto.AuthenticateResponse;
import cl.calbemex.mobile.checkout.dto.GetOtpResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.AuthenticateNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.GetOtpNotifiable;

public final class PCCAddAmountCallback implements RefreshTokenCallback, GetBalanceCallback, AuthenticateNotifiable, GetOtpNotifiable, AuthorizeTransactionCallback {

    public final PCCAddAmountDelegate delegate;
    /**
     * Read only by onFailNetwork and the two OTP handlers; every other handler behaves the same
     * for any type.
     */
    public final int callbackType;

    public PCCAddAmountCallback(PCCAddAmountDelegate delegate, int callbackType) {
        this.callbackType = callbackType;
        this.delegate = delegate;
    }

    /**
     * Runs once the session check passes. The services are set up with the standard config, not
     * the PCC one. The personalized balance is then requested for the card digits stored as
     * DEFAULT_CARD_DIGITS, using a new type 1 callback so that network failures show the balance
     * message.
     */
    @Override
    public final void doContinue() {
        Preferences.getInstance("ixdebexPreferences");
        ViewPCCAddAmount view = delegate.view;
        Context context = view.getContext();
        String preferenceString = Preferences.getPreferenceString(context, "DEFAULT_CARD_DIGITS");
        context = view.getContext();
        String calbemexToken = IxdebexUtils.getCalbemexToken(context);

        LogUtils.d("PCCAddAmountDelegate", "calbemexToken : " + (calbemexToken != null ? "****" : "null"));
        LogUtils.d("PCCAddAmountDelegate", "defaultCard : " + preferenceString);

        ModuleIxdebexServices instance = ModuleIxdebexServices.getInstance();

        instance.initialize(IxdebexUtils.getIxdebexConfig(AndroidUtils.getAppVersion(view.getContext())));
        ModuleIxdebexServices.getInstance().performPersonalizedGetBalance(calbemexToken, preferenceString, "B", new PCCAddAmountCallback(delegate, 1));
    }

    @Override
    public final void ejectUser(LoginTNPResponseDTO response) {
        delegate.view.initEjectUser();
    }

    /**
     * A null response still reaches the view, with an empty description.
     */
    @Override
    public final void onFail(BalanceResponseDTO response) {
        String description = "";
        if (response != null) {
            description = response.getDescription();
        }
        delegate.view.showUnexpectedErrorBalance(description);
    }

    /**
     * A type 1 callback shows the balance network message. Type 0 shows the general message and
     * leaves loading as it is. Any other type hides loading before showing the general message.
     */
    @Override
    public final void onFailNetwork() {
        switch (callbackType) {
            case 0:
                delegate.view.showMessageOnFailNetwork();
                break;
            case 1:
                delegate.view.showMessageOnFailNetworkBalance();
                break;
            default:
                delegate.view.hideLoading();
                delegate.view.showMessageOnFailNetwork();
                break;
        }
    }

    @Override
    public final void onSuccess(AuthorizeTransactionResponseDTO result) {
        delegate.view.hideLoading();
        delegate.view.goToVoucher(result);
    }

    /**
     * Every failure hides loading and is logged with its code. Only code 501 also logs the blocked
     * event and logs the user out through the view.
     */
    @Override
    public final void onFail(AuthenticateResponse response) {
        delegate.view.hideLoading();
        int code = response.getCode();
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_AUTHENTICATE_FAIL, code);
        if (response.getCode() == 501) {
            int blockedCode = response.getCode();
            ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_AUTHENTICATE_BLOCKED, blockedCode);
            delegate.view.performLogOut();
        }
    }

    @Override
    public final void onSuccess(GetOtpResponse result) {
        // Type 3 stops the online OTP timer started in getOtpOnline before the OTP is shown. Every
        // other type shows it directly.
        switch (callbackType) {
            case 3:
                ModuleAnalytics.getInstance().logEventTimeStop(EventEnum.EVENT_PROCESS_GET_OTP_ONLINE);
                delegate.view.showOTP(result.getOtp());
                break;
            default:
                delegate.view.showOTP(result.getOtp());
                break;
        }
    }

    @Override
    public final void onFail(GetOtpResponse response) {
        // An online failure (type 3) stops the timer and retries offline, keeping loading visible.
        // Any other failure only logs and hides loading with no further retry, so the fallback
        // cannot loop.
        switch (callbackType) {
            case 3:
                final String TAG = "PCCAddAmountDelegate";
                ModuleAnalytics.getInstance().logEventTimeStop(EventEnum.EVENT_PROCESS_GET_OTP_ONLINE);
                int code = response.getCode();
                ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_GET_OTP_FAIL_ONLINE, code);
                LogUtils.d(TAG, "Fall\u00f3 OTP online, se recurre a la OTP Offline");
                delegate.getOtpOffline();
                break;
            default:
                int offlineCode = response.getCode();
                ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_GET_OTP_FAIL_OFFLINE, offlineCode);
                delegate.view.hideLoading();
                break;
        }
    }

    @Override
    public final void onSuccess(BalanceResponseDTO response) {
        // Only the first balance in the result list is shown. A null response, or a null or empty
        // list, leaves the view unchanged.
        if (response != null && response.getResult() != null && !response.getResult().isEmpty()) {
            BalanceDTO result = response.getResult().get(0);
            delegate.view.showBalance(result);
        }
    }

    /**
     * Loading is hidden and then shown again around the OTP step. The online OTP is used only when
     * remote config enables it and the device has internet. In every other case the offline OTP is
     * requested. An exception here hides loading and is only logged.
     */
    @Override
    public final void onSuccess(AuthenticateResponse response) {
        LogUtils.d("PCCAddAmountDelegate", "todo OK, obtener OTP");
        delegate.view.hideLoading();
        ViewPCCAddAmount view = delegate.view;
        try {
            view.showLoading();
            Context applicationContext = view.getContext();
            SecureStorage secureStorage = SecureStorage.getInstance(applicationContext, "ixdebexPreferences");
            applicationContext = view.getContext();
            // The stored keyUser value becomes the user id sent with the online OTP request.
            String userDni = secureStorage.getValueSecureStorage(applicationContext, "keyUser");
            StringBuilder sb = new StringBuilder("Init buscando OTP para [");
            sb.append(userDni).append("]");
            LogUtils.d("PCCAddAmountDelegate", sb.toString());
            if (RemoteConfig.getInstance().isOtpOnlineEnabled()) {
                LogUtils.d("PCCAddAmountDelegate", "La OTP OnLine esta activada...");
                Context context = view.getContext();
                if (AndroidUtils.checkInternet(context)) {
                    LogUtils.d("PCCAddAmountDelegate", "Hay internet... se inicia getOTPOnline");
                    delegate.getOtpOnline(userDni);
                } else {
                    LogUtils.d("PCCAddAmountDelegate", "No Hay internet... se inicia getOTPOffline");
                    delegate.getOtpOffline();
                }
            } else {
                LogUtils.d("PCCAddAmountDelegate", "La OTP OnLine esta desactivada...");
                delegate.getOtpOffline();
            }
        } catch (Exception e) {
            view.hideLoading();
            LogUtils.e("PCCAddAmountDelegate", "Error en el proceso de obtener OTP", e);
        }
    }

    /**
     * Handles an authorization failure. A null response gives an empty description, which is still
     * shown, logged and sent as the PCC failure reason.
     */
    @Override
    public final void onFail(BaseResponse response) {
        String codeDescription = "";
        if (response != null) {
            codeDescription = response.getDescription();
        }
        StringBuilder sb = new StringBuilder("Fall\u00f3 la autorizacion PCC [");
        sb.append(codeDescription).append("]");
        delegate.view.hideLoading();
        delegate.view.showErrorAuthorize(codeDescription);
        LogUtils.d("PCCAddAmountDelegate", sb.toString());
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_PCC_FAIL, codeDescription);
    }

}
