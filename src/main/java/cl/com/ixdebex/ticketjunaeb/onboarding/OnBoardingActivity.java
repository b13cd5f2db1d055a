/*
 * Hosts the onboarding screen and creates the shared OnBoardingFlow once the layout is set. The
 * start button jumps straight to the finish scene for a user already marked enrolled; otherwise it
 * moves to the PIN scene and wires that scene's create-PIN button. The activity also owns the
 * progress dialog that the other onboarding classes show and hide.
 */
package cl.com.ixdebex.ticketjunaeb.onboarding;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.FirebaseAnalyticsModule;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;

/**
 * Clase principal de activity para executar el onBoarding
 */
public class OnBoardingActivity extends AppCompatActivity
{

    private static final String TAG = OnBoardingActivity.class.getSimpleName();
    private AlertDialog dialog;
    protected Button start;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled during onboarding.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_on_boarding);
        // Non-cancelable progress dialog with a custom layout
        this.dialog = IxdebexUtils.createDialog(this);
        // The flow looks up the scene root in its constructor, so it must be created after
        // setContentView.
        final OnBoardingFlow flow = new OnBoardingFlow(this);
        this.start = (Button) findViewById(R.id.onboarding_startBtn);
        this.start.setOnClickListener(view -> onStartClicked(this, flow, view));
    }

    /**
     * Metodo que inicia el flujo del onBoarding inicia el preregistro
     */
    private void handleStart(OnBoardingFlow flow, View v)
    {

        OnBoardingActivity activity = flow.activity;
        // If the user is already enrolled, show finish scene and go home
        if (Preferences.getPreferenceBoolean(activity, "isenrolled", false)) {
            flow.showFinish(this);
        //If not go to pin scene
        } else {
            TransitionManager.go(flow.askPinScene, flow.transition);
            // The create-PIN button belongs to the ask-PIN layout, so it can only be found after
            // the transition has put that scene in place.
            final Button createPin = (Button) activity.findViewById(R.id.onboarding_createpinBtn);
            createPin.setOnClickListener(new PinActionListener(flow, this, 0));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        new FirebaseAnalyticsModule(this).setCurrentScreenModule(EventEnum.INIT_ENROLL_TRJ.getIdEvent(), TAG);
    }

    public void showProgressDialog()
    {
        // Relies on onCreate having already created the dialog.
        this.dialog.show();
    }

    public void hideProgressDialog()
    {
        // Does nothing when the dialog was never created or is already hidden, so failure paths
        // can call it without checking first.
        if (this.dialog != null && this.dialog.isShowing())
        {
            this.dialog.dismiss();
        }
    }



    public static void onStartClicked(OnBoardingActivity _this, OnBoardingFlow flow, View view)
    {
        _this.handleStart(flow, view);
    }

}
