/*
 * Drives the onboarding scenes inside one scene root, where the ask-PIN, PIN-success and finish
 * scenes share a 250 ms transition. After the PIN is accepted, continueAfterPin switches to the
 * success scene and asks for the ilcat ID, whose result leads to unenrolling previous devices.
 * When online, it also fetches payment methods so they can be cached. Both requests report back
 * through EnrollCallbacks. The continue button then leads to showFinish, which shows the final
 * scene and wires the go-home button.
 */
package cl.com.ixdebex.ticketjunaeb.onboarding;

import android.content.Context;
import android.transition.AutoTransition;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import cl.com.ixdebex.ticketjunaeb.delegates.BackClickListener;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.FirebaseAnalyticsModule;
import cl.calbemex.beneficiarios.common.analytics.ModuleAnalytics;

import auth.AuthenticationManager;

public final class OnBoardingFlow {
    public final OnBoardingActivity activity;
    public final Scene askPinScene;
    public final Scene pinSuccessScene;
    public final Scene finishScene;
    public final AutoTransition transition;
    public static final int DEFAULT = 0;
    /**
     * Log tag shared with EnrollCallbacks and PinActionListener.
     */
    static final String TAG = "c";

    public OnBoardingFlow(final OnBoardingActivity activity)
    {
        this.activity = activity;
        Preferences.getInstance("ixdebexPreferences");
        // The activity's content view must already contain sceneRoot, since all three scenes are
        // inflated into it.
        FrameLayout sceneRoot = (FrameLayout) activity.findViewById(R.id.sceneRoot);
        this.askPinScene = Scene.getSceneForLayout(sceneRoot, R.layout.onboarding_askforpin, activity);
        this.pinSuccessScene = Scene.getSceneForLayout(sceneRoot, R.layout.onboarding_pinsuccess, activity);
        this.finishScene = Scene.getSceneForLayout(sceneRoot, R.layout.onboarding_finish, activity);
        AutoTransition transition = new AutoTransition();
        transition.setDuration(250);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        this.transition = transition;
    }

    /**
     * Metodo Scene del pin call que se ejecuta despues de avanzar exitosamente después de la asignación del PIN
     */
    public static void continueAfterPin(final OnBoardingFlow flow, final Context context) {
        //El PIN es válido, se permite avanzar
        OnBoardingActivity activity = flow.activity;
        Scene pinSuccessScene = flow.pinSuccessScene;
        Scene askPinScene = flow.askPinScene;
        // The ask-PIN scene is exited before the success scene enters. The continue button is
        // looked up only after enter() has put the success layout in place.
        askPinScene.exit();
        pinSuccessScene.enter();
        AuthenticationManager manager;
        EnrollCallbacks successCallbacks;
        try
        {
            // Each request sits in its own try block, so a failure getting the ilcat ID does not
            // skip the payment methods fetch.
            manager = AuthenticationManager.getInstance(activity);
            successCallbacks = new EnrollCallbacks(flow, 1);
            manager.connector.getIlcatId(successCallbacks);

        }
        catch (Exception e)
        {
            LogUtils.d(TAG, "initGetIlcatId() : La comunicación con PinApp no fue posible...");
            ModuleAnalytics.getInstance().onError(EventEnum.CRASH_GET_ILCAT_ID, "Error al intentar obtener ilcat ID", e);
        }
        try
        {
            boolean checkInternet = false;
            // Without an activity the check stays false and the fetch is skipped.
            if (activity != null) {
                checkInternet = AndroidUtils.checkInternet(activity);
            }

            if (checkInternet)
            {
                // The manager is fetched again because the first block may have failed before
                // assigning it.
                manager = AuthenticationManager.getInstance(activity);
                successCallbacks = new EnrollCallbacks(flow, DEFAULT);
                // Source 0 routes the response to the payment-method handlers of EnrollCallbacks,
                // which cache the cards.
                manager.getPaymentMethods(successCallbacks);
            }
            else
            {
                LogUtils.d(TAG, "no hay internet");
            }
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "Error trying to load Cards: " + e.getMessage());
        }
        final Button createPin = (Button) activity.findViewById(R.id.onboarding_pincontinueBtn);
        // Action 1 makes the listener show the finish scene on click.
        createPin.setOnClickListener(new PinActionListener(flow, context, 1));
    }


    /**
     * Carga y muestra la vista final
     * @param context  Contexto usado para registrar la pantalla en analytics
     */
    public final void showFinish(final Context context) {
        // The go-home button exists only in the finish layout, so it is looked up after the
        // transition.
        TransitionManager.go(this.finishScene, this.transition);
        Button goHome = (Button)this.activity.findViewById(R.id.onboarding_goHomeBtn);
        goHome.setOnClickListener(new BackClickListener(this, 2));
        String screenName = TAG;
        new FirebaseAnalyticsModule(context).setCurrentScreenModule(EventEnum.FINISH_ENROLL_TRJ.getIdEvent(), screenName);
    }


}
