/*
 * Receives the results of authentication, MFA, remote configuration and logout for a HomeDelegate,
 * and turns them into preference writes, analytics events and calls back into that delegate. A
 * successful authentication opens nothing by itself: it raises one pending flag on the owner,
 * chosen by mode, which SessionRefreshCallback.doContinue later acts on and clears. Both logout
 * outcomes end in owner.onLogoutComplete, so local sign-out happens whether the logout call
 * succeeded or failed. Config success stores the URL list as JSON under the "urls" preference,
 * where SessionRefreshCallback reads it back.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.mfa.interfaces.MFAuthCallback;
import cl.calbemex.beneficiarios.services.callbacks.ConfigServiceCallback;
import cl.calbemex.beneficiarios.services.dto.ConfigResponseDTO;
import cl.calbemex.mobile.checkout.dto.AuthenticateResponse;
import cl.calbemex.mobile.checkout.dto.LogoutResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.AuthenticateNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.LogoutNotifiable;

import java.util.List;

public final class AuthCallbackHandler implements AuthenticateNotifiable, ConfigServiceCallback, LogoutNotifiable, MFAuthCallback {
    public final HomeDelegate owner;
    /**
     * Mode values seen here: 5 raises pendingPayCode, 0 raises pendingCardPinChange, anything else
     * raises pendingMyData.
     */
    public final int mode;

    public AuthCallbackHandler(HomeDelegate owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAuthCanceled() {
        LogUtils.e("u", "onAuthCanceld - Authentication canceled by user");
    }

    @Override
    public void onAuthError() {
        LogUtils.e("u", "onAuthError - Error during authentication");
    }

    @Override
    public void onAuthSuccess() {
        // Marks the session as authenticated and MFA as shown before onboarding starts;
        // SessionRefreshCallback runs the ilcat check only while IxdebexUtils.isAuthenticated is
        // true.
        IxdebexUtils.saveAuthenticated(owner.activity, true);
        Preferences.savePreferenceBoolean(owner.activity, "isShowMFA", true);
        owner.startOnBoarding();
    }

    @Override
    public void onConfigFail() {
        LogUtils.d("u", "Fallo la obtencion de las URL responsivas");
        // Nothing is stored on failure, so a "urls" value saved by an earlier success stays in
        // place.
        ModuleAnalytics.getInstance().logEvent(EventEnum.CRASH_GET_URLS);
    }

    @Override
    public void onConfigSuccess(List<ConfigResponseDTO> configResponseDTOS) {
        Preferences.getInstance("ixdebexPreferences");
        Preferences.savePreferenceString(owner.activity, "urls", IxdebexUtils.getConfigJSON(configResponseDTOS));
    }

    @Override
    public void onFail(LogoutResponse logoutResponse) {
        LogUtils.e("u", "No se pudo realizar Logout PinApp ");
        // Expects a non-null response, since its code is read before onLogoutComplete runs.
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_LOGOUT_FAIL, logoutResponse.getCode());
        owner.onLogoutComplete(owner.activity);
    }

    @Override
    public void onSuccess(AuthenticateResponse authenticateResponse) {
        // Only records intent; the screen is opened later by SessionRefreshCallback.doContinue,
        // which clears the flag once it has acted.
        switch (mode){
            case 5:
                owner.pendingPayCode = true;
                break;
            case 0:
                owner.pendingCardPinChange = true;
                break;
            default:
                owner.pendingMyData = true;
                break;
        }
    }

    @Override
    public void onSuccess(LogoutResponse logoutResponse) {
        owner.onLogoutComplete(owner.activity);
    }

    @Override
    public void onFail(AuthenticateResponse authenticateResponse) {
        // Every mode hands the response to the same static HomeDelegate.onAuthenticateFail
        // together with this owner.
        switch (mode){
            case 0:
                HomeDelegate.onAuthenticateFail(owner, authenticateResponse);
                break;
            case 5:
                HomeDelegate.onAuthenticateFail(owner, authenticateResponse);
                break;
            default:
                HomeDelegate.onAuthenticateFail(owner, authenticateResponse);
                break;
        }
    }
}
