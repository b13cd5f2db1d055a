package cl.com.ixdebex.ticketjunaeb.onboarding;

import android.content.Context;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;
import cl.calbemex.mobile.checkout.dto.CreatePinResponse;
import cl.calbemex.mobile.checkout.interfaces.connector.CreatePinNotifiable;

/**
 * Result of the payment PIN creation during onboarding: on success the device counts as enrolled
 * and the flow goes on to the PIN success scene.
 */
public final class CreatePinCallback implements CreatePinNotifiable {

    public final OnBoardingFlow flow;
    public final Context context;

    public CreatePinCallback(OnBoardingFlow flow, Context context) {
        this.flow = flow;
        this.context = context;
    }

    @Override
    public void onSuccess(CreatePinResponse response) {
        // Hidden first on both outcomes, so neither result leaves the progress dialog up.
        flow.activity.hideProgressDialog();
        // Read by the start button, which then skips straight to the finish scene.
        Preferences.savePreferenceBoolean(flow.activity, "isenrolled", true);
        OnBoardingFlow.continueAfterPin(flow, context);
    }

    @Override
    public void onFail(CreatePinResponse response) {
        flow.activity.hideProgressDialog();
        LogUtils.d(OnBoardingFlow.TAG, "No se pudo crear el pin: " + response.getCode());
        // On failure nothing moves the flow forward and the enrolled flag stays unset.
        ModuleAnalytics.getInstance().logEventWithReason(EventEnum.EVENT_CREATE_PIN_FAIL, response.getCode());
    }
}
