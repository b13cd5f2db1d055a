package cl.calbemex.ilcat.android;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.calbemex.ilcat.android.module.EnableFeatureWithPinState;
import cl.calbemex.ilcat.android.widget.Keyboard;
import cl.calbemex.ilcat.android.widget.Pinbox;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The PIN screen that EnableFeatureWithPinModule shows to enable a feature. It draws the module's
 * state (titles, working, a failure message, success, dismissal, a cleared PIN) and hands the
 * typed PIN to the module's dispatcher as RequireEnableFeatureAction (parameter "PIN"), or a
 * cancel as CancelEnableFeatureAction.
 */
public class EnableFeatureWithPinNewActivity extends IlcatActivity<EnableFeatureWithPinState, IlcatAction> {

    protected TextView pinTitle;
    protected TextView enableFeatureDescription;
    protected TextView infoPinError;
    protected Pinbox confirmPin;
    protected Keyboard keyboard;
    protected TextView cancelButton;
    protected TextView continueButton;
    protected ProgressBar progressBar;

    /**
     * The PIN field takes no long click, so nothing can be pasted into it.
     */
    public static boolean acceptView(View view) {
        return true;
    }

    public void init() {
        ArrayList<Pinbox> pins = new ArrayList<Pinbox>();
        pins.add(confirmPin);
        // The keyboard types into this one Pinbox only.
        keyboard.setPinEntries(pins);
        confirmPin.getPinEntry().setOnLongClickListener(new EnableFeatureLongClickListener());
    }

    public void continueButton() {
        // The PIN is passed as typed, under the key "PIN"; this screen does no length check.
        getDispatcher().onAction(IlcatAction.RequireEnableFeatureAction, Collections.singletonMap("PIN", confirmPin.getText()));
    }

    public void cancelButton() {
        getDispatcher().onAction(IlcatAction.CancelEnableFeatureAction, Collections.<String, String>emptyMap());
    }

    @Override
    public void onBackPressed() {
        // Back is sent to the dispatcher as a cancel, so the module learns of it instead of the
        // screen just closing.
        cancelButton();
    }

    @Override
    public void setState(EnableFeatureWithPinState state) {
        super.setState(state);
        pinTitle.setText(state.getEnableFeatureTitle1());
        confirmPin.getPinInfoLabel().setText(state.getEnableFeatureTitle2());
        enableFeatureDescription.setText(state.getEnableFeatureDescription());
        // A null title keeps the text from the layout.
        if (state.getEnableFeatureCancelButtonTitle() != null) {
            cancelButton.setText(state.getEnableFeatureCancelButtonTitle());
        }
        if (state.getEnableFeatureConfirmButtonTitle() != null) {
            continueButton.setText(state.getEnableFeatureConfirmButtonTitle());
        }
        progressBar.setVisibility(state.isWorking() ? View.VISIBLE : View.INVISIBLE);
        // The keyboard is off while the module works, so the PIN can't change during a request.
        keyboard.setEnabled(!state.isWorking());
        // The error text is cleared whenever the state is not a failure, so an old message never
        // stays on screen.
        infoPinError.setText(state.isFail() ? state.getMessage() : "");
        if (state.isCleansed()) {
            keyboard.alzheimer();
        }
        // This runs last, after the state has been drawn. Success and dismissal both close the
        // screen.
        if (state.isSuccess() || state.isDismissed()) {
            finish();
        }
    }
}
