/*
 * Click listener for the onboarding buttons. Action 0 starts PIN creation through the
 * authentication manager and shows the progress dialog while the request runs; any other action
 * moves to the finish scene.
 */
package cl.com.ixdebex.ticketjunaeb.onboarding;

import android.content.Context;
import android.view.View;

import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;

import auth.AuthenticationManager;

public final class PinActionListener implements View.OnClickListener
{
    // 0: create the PIN, any other value: show the finish scene
    public final int action;
    public final OnBoardingFlow flow;
    public final Context context;

    public PinActionListener(final OnBoardingFlow flow, final Context context, final int action)
    {
        this.action = action;
        this.flow = flow;
        this.context = context;
    }

    private static void createPin(final OnBoardingFlow flow, final Context context)
    {
        OnBoardingActivity activity = flow.activity;
        try {
            activity.showProgressDialog();
            AuthenticationManager.instance = null;
            final AuthenticationManager manager = AuthenticationManager.getInstance(activity);
            final CreatePinCallback callback = new CreatePinCallback(flow, context);
            // On success the progress dialog is left showing after this method returns; only the
            // failure path below hides it.
            manager.connector.createPin(callback);
        } catch (Exception e) {
            final String message = "Error crando pin";
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_CREATE_PIN, message, e);
            LogUtils.d(OnBoardingFlow.TAG, "createPin() : La comunicaci\u00f3n con PinApp no fue posible...: " + e.getMessage());
            // Hiding the dialog here keeps the non-cancelable dialog from blocking the screen
            // after a failed call.
            activity.hideProgressDialog();
        }
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                createPin(flow, context);
                return;
            default:
                flow.showFinish(context);
                return;
        }
    }
}
