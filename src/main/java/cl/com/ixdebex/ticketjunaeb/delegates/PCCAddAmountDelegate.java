package cl.com.ixdebex.ticketjunaeb.delegates;

import android.content.Context;

import auth.AuthenticationManager;
import base.BaseDelegate;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewPCCAddAmount;
import cl.calbemex.mobile.checkout.dto.GetOtpOnlineRequest;

/**
 * Fetches OTPs for the PCC add-amount screen, preferring online OTP with offline generation as the
 * fallback.
 */
public final class PCCAddAmountDelegate extends BaseDelegate {

    public final ViewPCCAddAmount view;

    public PCCAddAmountDelegate(ViewPCCAddAmount view) {
        this.view = view;
    }

    public final void getOtpOffline() {
        Context applicationContext;
        ViewPCCAddAmount view = this.view;
        LogUtils.d("PCCAddAmountDelegate", "Inicio Obtencion OTP Offline");
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_GET_OTP_OFFLINE);
        try {
            applicationContext = view.getContext();
            AuthenticationManager authenticationManager = AuthenticationManager.getInstance(applicationContext);
            // Type 4 makes an offline failure end the flow instead of looping back to a fallback.
            PCCAddAmountCallback callback = new PCCAddAmountCallback(this, 4);
            authenticationManager.connector.getOtp(callback);
        } catch (Exception e) {
            view.hideLoading();
            LogUtils.e("PCCAddAmountDelegate", "Error en el proceso offline", e);
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_OTP_OFFLINE, "Error al obtener la OTP Offline", e);
        }
    }

    /**
     * Starts the timed online-OTP event; type 3 results stop the timer and may fall back to
     * offline.
     */
    public final void getOtpOnline(String username) {
        LogUtils.d("PCCAddAmountDelegate", "Inicio Obtenci\u00f3n OTP Online");
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_GET_OTP_ONLINE);
        ModuleAnalytics.getInstance().logEventTimeStart(EventEnum.EVENT_PROCESS_GET_OTP_ONLINE, "USER", username);
        GetOtpOnlineRequest request = new GetOtpOnlineRequest();
        request.setUserId(username);
        try {
            Context context;
            context = view.getContext();
            AuthenticationManager authenticationManager = AuthenticationManager.getInstance(context);
            PCCAddAmountCallback callback = new PCCAddAmountCallback(this, 3);
            authenticationManager.connector.getOtpOnline(request, callback);
        } catch (Exception e) {
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_OTP_ONLINE, "Error al obtener la OTP Online", e);
            LogUtils.d("PCCAddAmountDelegate", "Exception OTP online, se recurre a la OTP Offline");
            getOtpOffline();
        }
    }

    public static final int NO_FLAG = 0;

}
