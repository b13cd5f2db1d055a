/*
 * PIN confirmation screen for unenrolling another device: one Pinbox fed by a custom Keyboard,
 * with cancel and continue actions. continueButton shows progress, locks the keyboard and passes
 * the PIN, target id, user id, own id and app key to unenrollOtherDeviceService, with this
 * activity as the OnServiceStatusChange callback. Success ends the activity with result code 10;
 * the error callbacks end it with the given code and a MESSAGE extra. showErrorMessage instead
 * keeps the screen open, shakes the input, clears it and shows a toast. Views, extras and the
 * service are assigned by UnenrollOtherDeviceNewActivity_.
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

public class UnenrollOtherDeviceNewActivity
    extends IlcatActivity
    implements IlcatActivity.OnServiceStatusChange
{

    protected String appKey;

    protected ProgressBar progressBar;

    protected TextView pinTitle;

    protected View passwordContent;

    protected Pinbox confirmPin;

    protected TextView cancelButton;

    protected TextView continueButton;

    protected Keyboard keyboard;

    protected String ilcatId;

    protected String ilcatIdToDelete;

    protected String userId;

    protected UnenrollOtherDeviceService unenrollOtherDeviceService;

    protected Animation shake;

    public void cancelButton() {
        // Ends the screen with result code 12 and the cancelOperation text as MESSAGE, through the
        // same path the service errors use.
        sendErrorCallback(getString(R.string.cancelOperation), 12);
    }

    public void continueButton() {
        // Input is locked before the request starts so another tap cannot start a second one; on
        // failure showErrorMessage re-enables the buttons and the keyboard.
        showWorking(true);
        lockKeyboard();
        unenrollOtherDeviceService.unenrollOtherDevice(confirmPin.getText(), ilcatIdToDelete, userId, ilcatId, appKey, this);
    }

    public void errorFeedback() {
        passwordContent.startAnimation(shake);
    }

    public void init() {
        pinTitle.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatPinTitleFontFamily));
        cancelButton.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatButtonActionFontFamily));
        continueButton.setTypeface(IlcatUtils.getFontByKey(this, R.string.ilcatButtonActionFontFamily));
        // The keyboard gets a one-entry list, so every typed digit goes to confirmPin.
        ArrayList<Pinbox> pinboxList = new ArrayList<Pinbox>();
        pinboxList.add(confirmPin);
        keyboard.setPinEntries(pinboxList);
    }

    public void lockActionButtons(boolean b) {
        // true disables both buttons and greys their text; false re-enables them and restores the
        // colours from resources.
        if (b) {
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

    public void lockKeyboard() {
        keyboard.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the keyboard state and re-enables input each time the screen returns to the
        // foreground.
        reset();
    }

    @Override
    public void onSuccess(GenericResponse response) {
        setResult(10, new Intent());
        finish();
    }

    @Override
    public void onSuccessOffline(String msg) {
        setResult(10, new Intent());
        finish();
    }

    @Override
    public void finalizeWithError(final String errorMessage, final int errorCode) {
    }

    public void reset() {
        keyboard.alzheimer();
        unlockKeyboard();
    }

    @Override
    public void sendErrorCallback(String message, int cancel) {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(cancel, intent);
        finish();
    }

    @Override
    public void sendErrorCallbackOffline(String message, int cancel) {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(cancel, intent);
        finish();
    }

    @Override
    public void showErrorMessage(String message) {
        // Order matters: showWorking(false) unlocks the buttons, the shake signals the error,
        // reset clears and unlocks the keyboard so the user can retry, and the toast comes last.
        showWorking(false);
        errorFeedback();
        reset();
        showMessage(message);
    }

    public void showMessage(String message) {
        // The toast appears only while isVisible() reports true, so a message arriving after the
        // screen is hidden is dropped.
        if (isVisible()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    private boolean working = false;

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout; the action buttons stay
     * locked for as long as working is true.
     */
    public void showWorking(boolean working) {
        this.working = working;
        if (working) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        lockActionButtons(working);
    }

    protected Integer pinLength;

    public void unlockKeyboard() {
        keyboard.setEnabled(true);
    }
}
