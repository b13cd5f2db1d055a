/*
 * Screen that asks for a PIN in a single Pinbox and submits it with ilcatId and appKey to
 * RenewKeyService, passing itself to receive the answer. Success callbacks finish with result code
 * 10. Cancel finishes with code 12, and error finalization with the given operation code; both put
 * the text under the "MESSAGE" extra. Request errors instead record a result, shake the PIN area
 * and reset the keyboard, leaving the screen open for another try. The isWorking flag and the
 * locked buttons keep a second submission from starting while one is running.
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

public class RenewKeyNewActivity
    extends IlcatActivity
    implements IlcatActivity.OnServiceStatusChange
{

    protected View passwordContent;
    protected Pinbox confirmPin;
    protected Keyboard keyboard;
    protected TextView cancelButton;
    protected TextView continueButton;
    protected TextView pinTitle;
    protected Animation shake;
    protected String appKey;
    protected String ilcatId;
    protected ProgressBar progressBar;
    /**
     * Written only by showWorking; continueButton reads it to refuse a submit while a request
     * runs.
     */
    private boolean isWorking = false;
    protected Integer pinLength;
    protected RenewKeyService renewKeyService;

    public void cancelButton() {
        finalizeWithError(getString(R.string.cancelOperation), 12);
    }

    public void continueButton() {
        // Submits only when the PIN has exactly pinLength characters and nothing is running;
        // pinLength is unboxed here, so it must be set before the first tap.
        if ((confirmPin.getText().length() == pinLength) && !isWorking) {
            // The busy state and keyboard lock are set before the service call, so the PIN cannot
            // change and a second tap is ignored until a callback clears them.
            showWorking(true);
            lockKeyboard();
            renewKeyService.renewKeyService(confirmPin.getText(), ilcatId, appKey, this);
        }
    }

    public void errorFeedback() {
        passwordContent.startAnimation(shake);
    }

    public void finalizeRenewKeyError(String message, int operation) {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        // The operation value doubles as the activity result code the caller receives.
        setResult(operation, intent);
        finish();
    }

    @Override
    public void finalizeWithError(String message, int operation) {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(operation, intent);
        finish();

    }

    /**
     * Needs the views already bound; the keyboard is given a list holding only confirmPin, so all
     * key input goes to that box.
     */
    public void init() {
        pinTitle.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatPinTitleFontFamily));
        cancelButton.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatButtonActionFontFamily));
        continueButton.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatButtonActionFontFamily));

        ArrayList<Pinbox> pins = new ArrayList<Pinbox>();

        pins.add(confirmPin);

        keyboard.setPinEntries(pins);


    }

    public void lockActionButtons(boolean lock) {
        if (lock) {
            cancelButton.setEnabled(false);
            // Locked buttons are disabled and drawn dark gray; the else branch restores the colors
            // from resources.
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

    public void lockKeyboard() {
        keyboard.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset runs on every resume, so returning to the screen re-enables the keyboard.
        reset();
    }

    @Override
    public void onSuccess(GenericResponse result) {
        // Empty intent, so a success result carries no MESSAGE extra.
        setResult(10, new Intent());
        showWorking(false);
        finish();
    }

    @Override
    public void onSuccessOffline(String encryptedData) {
        setResult(10, new Intent());
        showWorking(false);
        finish();

    }

    public void reset() {
        keyboard.alzheimer();
        unlockKeyboard();
    }

    @Override
    public void sendErrorCallback(String message, int operation) {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        // The result is recorded but the screen stays open; if the user leaves now, the caller
        // gets this code and message unless a later setResult replaces it.
        setResult(operation, intent);
        showWorking(false);
        errorFeedback();
        reset();
    }

    @Override
    public void sendErrorCallbackOffline(String message, int operation) {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(operation, intent);
        showWorking(false);
        errorFeedback();
        reset();
    }

    @Override
    public void showErrorMessage(String message) {
        showWorking(false);
        errorFeedback();
        reset();
        showMessage(message);
    }

    public void showMessage(final String message) {
        // The toast is shown only while isVisible() is true; otherwise the message is dropped.
        if (this.isVisible()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    public void showWorking(boolean work) {
        // One call drives the busy flag, the spinner and the button lock together; INVISIBLE keeps
        // the spinner's layout space when hidden.
        isWorking = work;
        if (work) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        lockActionButtons(work);
    }

    public void unlockKeyboard() {
        keyboard.setEnabled(true);
    }

}
