/*
 * PIN entry screen that passes the typed PIN to AuthenticateService and reports the outcome as an
 * activity result. A subclass fills in the view fields, pinLength, shake, authenticateService,
 * appKey and ilcatId before init runs. The continue button starts a request. The
 * OnServiceStatusChange callbacks then either finish with a result code or shake the box and clear
 * the keyboard so the user can retry. Error results carry their text in the MESSAGE extra.
 */
package cl.calbemex.ilcat.android;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.util.IlcatUtils;
import cl.calbemex.ilcat.android.widget.Keyboard;
import cl.calbemex.ilcat.android.widget.Pinbox;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AuthenticateActivity extends IlcatActivity implements IlcatActivity.OnServiceStatusChange {

    // true while an authentication request is in progress
    private boolean working = false;
    protected String appKey;
    protected String ilcatId;
    protected ProgressBar progressBar;
    protected TextView pinTitle;
    protected View passwordContent;
    protected Pinbox confirmPin;
    protected TextView cancelButton;
    protected TextView continueButton;
    protected Keyboard keyboard;
    protected AuthenticateService authenticateService;
    protected Animation shake;
    protected Integer pinLength;

    /**
     * Must run after the view fields are bound. It hands the keyboard a one-element list that
     * holds confirmPin.
     */
    public void init() {
        this.pinTitle.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatPinTitleFontFamily));
        this.cancelButton.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatButtonActionFontFamily));
        this.continueButton.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatButtonActionFontFamily));
        ArrayList<Pinbox> entries = new ArrayList<Pinbox>();
        entries.add(confirmPin);
        keyboard.setPinEntries(entries);
    }

    public void cancelButton() {
        // Ends the screen with result code 12 and the cancel text as MESSAGE.
        finalizeWithError(getString(R.string.cancelOperation), 12);
    }

    public void continueButton() {
        // Acts only when the PIN has exactly pinLength characters and no request is running. With
        // pinLength 4, for example, a 3-character entry is ignored. Progress and the keyboard lock
        // are set before the request starts.
        if (confirmPin.getText().length() == pinLength && !working) {
            showWorking(true);
            lockKeyboard();
            authenticateService.authenticate(confirmPin.getText(), ilcatId, appKey, this);
        }
    }

    /**
     * While locked, both buttons are disabled and their text is greyed. Unlocking restores the
     * colours from resources.
     */
    public void lockActionButtons(boolean lock) {
        if (lock) {
            cancelButton.setEnabled(false);
            cancelButton.setTextColor(Color.DKGRAY);
            continueButton.setEnabled(false);
            continueButton.setTextColor(Color.DKGRAY);
        } else {
            cancelButton.setEnabled(true);
            cancelButton.setTextColor(ContextCompat.getColor(this, R.color.ilcat_button_text_cancel));
            continueButton.setEnabled(true);
            continueButton.setTextColor(ContextCompat.getColor(this, R.color.ilcat_button_text_continue));

        }
    }

    public void showWorking(boolean working) {
        // Stores the flag that continueButton checks, then shows or hides the spinner and locks
        // the buttons to match.
        this.working = working;
        if (working) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        this.lockActionButtons(working);
    }

    public void lockKeyboard() {
        this.keyboard.setEnabled(false);
    }

    public void unlockKeyboard() {
        this.keyboard.setEnabled(true);
    }

    @Override
    public void finalizeWithError(String msg, int errorType) {
        Intent mIntent = new Intent();
        mIntent.putExtra("MESSAGE", msg);
        setResult(errorType, mIntent);
        finish();
    }

    /**
     * Sets the result and finishes exactly as finalizeWithError does.
     */
    public void finalizeAuthenticateError(String msg, int errorType) {
        Intent mIntent = new Intent();
        mIntent.putExtra("MESSAGE", msg);
        setResult(errorType, mIntent);
        finish();
    }

    public void errorFeedback() {
        passwordContent.startAnimation(this.shake);
    }

    /**
     * Clears the keyboard through alzheimer and re-enables it. It runs on resume and after each
     * recoverable error.
     */
    public void reset() {
        keyboard.alzheimer();
        unlockKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        reset();
    }

    public void showMessage(String message) {
        // Shows a toast only while isVisible reports true; otherwise the message is dropped.
        if (this.isVisible()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(GenericResponse response) {
        // Both success paths set result 10 with no extras, hide progress and close the screen.
        setResult(10, new Intent());
        showWorking(false);
        finish();
    }

    @Override
    public void onSuccessOffline(String description) {
        setResult(10, new Intent());
        showWorking(false);
        finish();
    }

    @Override
    public void sendErrorCallback(String description, int erroCode) {
        Intent mIntent = new Intent();
        mIntent.putExtra("MESSAGE", description);
        setResult(erroCode, mIntent);
        showWorking(false);
        errorFeedback();
        reset();
    }

    @Override
    public void sendErrorCallbackOffline(String description, int errorCode) {
        Intent mIntent = new Intent();
        mIntent.putExtra("MESSAGE", description);
        setResult(errorCode, mIntent);
        showWorking(false);
        errorFeedback();
        reset();
    }

    @Override
    public void showErrorMessage(String description) {
        showWorking(false);
        errorFeedback();
        reset();
        showMessage(description);
    }

}
