/*
 * Receives the results of three onboarding requests and reacts to each. Fetched payment methods
 * are serialized with Gson and kept in secure storage. A fetched ilcat ID triggers an unenroll
 * request for the stored user, and the unenroll outcome is only logged and reported to analytics.
 * The source field tells instances apart, and onFail() uses it to pick its message. A successful
 * ilcat ID response creates a new instance with source 2 and hands it to the unenroll call, so
 * that call's outcome comes back to this class.
 */
package cl.com.ixdebex.ticketjunaeb.onboarding;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.beneficiarios.services.callbacks.UnenrollCallback;
import cl.calbemex.beneficiarios.services.dto.UnenrollRequestDTO;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;
import cl.calbemex.mobile.checkout.interfaces.connector.GetIlcatIdNotifiable;
import cl.calbemex.mobile.checkout.interfaces.connector.GetPaymentMethodsNotifiable;

import com.google.gson.Gson;

import java.util.List;

public final class EnrollCallbacks implements GetPaymentMethodsNotifiable, GetIlcatIdNotifiable, UnenrollCallback
{

    // 0: payment methods, 1: ilcat ID request, 2: unenroll of previous devices
    public final int source;
    public final OnBoardingFlow flow;

    public EnrollCallbacks(final OnBoardingFlow flow, int source)
    {
        this.source = source;
        this.flow = flow;
    }

    public final void onSuccess(final GetPaymentMethodsResponse response) {
        LogUtils.d(OnBoardingFlow.TAG, "payment fetch success");
        final List<PaymentMethod> paymentMethods = response.getPaymentMethods();
        OnBoardingActivity activity = flow.activity;
        try
        {
            final Gson gson = new Gson();
            final String listJSON = gson.toJson(paymentMethods);
            // The list is stored as JSON under "keycards" in the "ixdebexPreferences" secure
            // storage, which is the same entry PaymentMethodsLoader reads when offline. A failure
            // to serialize or store is logged and reported to analytics but is not rethrown.
            SecureStorage.getInstance(activity, "ixdebexPreferences").setValueSecureStorage(activity, "keycards", listJSON);
        }
        catch (Exception e)
        {
            LogUtils.e(OnBoardingFlow.TAG, "Error trying to save Cards: " + e.getMessage());
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_PAYMENT_METHODS, "Error al procesar medios de pago", e);
        }

    }

    public final void onFail(final GetPaymentMethodsResponse response) {
        // Only the response code is reported; nothing is stored, so any previously saved cards
        // stay in place.
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_GET_PAYMENT_METHOD_FAIL, response.getCode());
        LogUtils.d(OnBoardingFlow.TAG, "payment fetch fail");
    }

    @Override
    public void onSuccess(String ilcatId) {
        LogUtils.d(OnBoardingFlow.TAG, "Ilcat ID                 ["+ilcatId+"] ");
        OnBoardingFlow onBoarding = this.flow;
        // The user identifier is read from plain preferences, and the request is built whether or
        // not a value was saved.
        String userId = Preferences.getPreferenceString(onBoarding.activity, "userIdentifier");
        UnenrollRequestDTO request = new UnenrollRequestDTO();
        request.setUserId(userId);
        request.setIlcatId(ilcatId);
        // The services module is initialized right before the unenroll call, on every successful
        // ilcat ID response.
        ModuleIxdebexServices.getInstance().initialize(IxdebexUtils.getIxdebexConfig("2.11.10"));
        ModuleIxdebexServices.getInstance().performUnenroll(request, new EnrollCallbacks(onBoarding, 2));
    }

    @Override
    public void onFail() {
        // Source 1 means the ilcat ID request failed; any other source is treated as a failed
        // unenroll of previous devices and is reported as an analytics event.
        switch(this.source)
        {
            case 1:
                LogUtils.d("c", "No se pudo recuperar el Ilcat ID");
                break;
            default:
                LogUtils.d(OnBoardingFlow.TAG, "Fallo desenrolar dispositivos previos ");
                ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_ILCAT_UNENROLL_OTHER_DEVICE_FAIL);
                break;
        }
    }

    @Override
    public void onSuccess() {
        LogUtils.d(OnBoardingFlow.TAG, "Dispositivos previos desenrolados exitosamente");
    }

    @Override
    public void onFailNetwork() {

        LogUtils.d(OnBoardingFlow.TAG, "Fallo desenrolar dispositivos previos network");
        ModuleAnalytics.getInstance().logEvent(EventEnum.EVENT_ILCAT_UNENROLL_OTHER_DEVICE_FAIL_NETWORK);

    }


}
