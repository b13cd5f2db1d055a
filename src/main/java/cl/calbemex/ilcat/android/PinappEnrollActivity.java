/*
 * Collects a PIN twice on an on-screen keyboard, rejects blacklisted or mismatched entries, then
 * asks EnrollDeviceService to enroll the device online or offline and returns the outcome through
 * setResult. Keyboard callbacks wired in init reach the static addDigit and deleteDigit, which
 * edit enterPin or confirmPin according to pinStep (0 for the first entry, 1 for the confirmation)
 * and redraw the dots with paintPin. Filling the first entry advances pinStep and flips the
 * ViewSwitcher; filling the second calls continueButton. Service callbacks either finish with
 * result code 10 or shake the view and call reset, which clears both entries and returns to step
 * 0. init dereferences the views, pinLength and pinBlackList, so they must be assigned before it
 * runs.
 */
package cl.calbemex.ilcat.android;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.activity.i_2;

import cl.calbemex.ilcat.android.ilcat_response.EnrollmentResult;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.widget.IlcatAppKeyboard;

import java.util.Arrays;
import java.util.List;

/**
 * Enrolls the device with a PIN that is entered and then confirmed.
 */
public class PinappEnrollActivity extends IlcatActivity implements IlcatActivity.OnServiceStatusChange {

    private static final String logTag = "IlcatActivity";

    protected TextView infoPinLevel;
    protected ProgressBar progressBar;
    protected IlcatAppKeyboard keyboard;
    protected View backButton;
    protected ViewSwitcher viewSwitcher;
    protected LinearLayout enterPinEntry;
    protected LinearLayout confirmPinEntry;
    protected String enterPin;
    protected String confirmPin;
    /**
     * Target digit count for both entries; an entry is full when its length equals this value, and
     * it is unboxed in every comparison, so it must not be null once digits are typed.
     */
    protected Integer pinLength;
    protected View insertTabView;
    protected View repeatTabView;
    protected View passwordContent;
    protected View enterPinDigitContent;
    protected View confirmPinDigitContent;
    protected ImageView pinDeleteImg;
    protected TextView infoPinError;


    protected String registrationCode;
    protected String appKey;
    protected String userId;
    protected boolean online;

    protected EnrollDeviceService enrollDeviceService;
    /**
     * Wrapped by init into blackList; a full entry, first or confirmation, that equals any element
     * is rejected as weak.
     */
    protected String[] pinBlackList;
    protected Animation shake;

    private List<String> blackList;

    //Valor que establece el nivel del pin que se esta ingresando actualmente.  Por defecto es primerNivel
    private int pinStep;

    /**
     * Changed only through showWorking; continueButton checks it so a second enter press while a
     * request is pending does not start another enrollment.
     */
    private boolean working = false;
    /**
     * Set by errorFeedback so that the reset following an error, whose paintPin of the empty first
     * entry would normally call hideErrorLabel, skips that call once and the error label stays
     * visible.
     */
    private boolean errorFeedbackPending = false;

    public static String getLogTag() {
        return logTag;
    }


    /**
     * PinAlzheimer se refiere a la acción de limpiar la memoria del pin ingresado
     * y volver al primer nivel.
     */
    public void alzheimer(){

        Log.DLog(logTag, "Limpiando memoria...");
        enterPin = "";
        confirmPin = "";
        pinStep=0;
        paintPin(0, pinLength, 0);
        paintPin(0, pinLength, 1);

        // Only child 1, the confirmation page, is switched back; when the first page is already
        // showing the tabs and page are left as they are.
        if ( viewSwitcher.indexOfChild(viewSwitcher.getCurrentView()) == 1){
            infoPinLevel.setText(R.string.infoPinLevelOne);
            insertTabView.setBackgroundResource(R.color.pin_ixdebex_select_tab_color);
            repeatTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
            viewSwitcher.showPrevious();
        }
    }

    public void continueButton() {
        // Nothing happens until both entries are full; with pinLength 4, pressing enter after
        // typing "12" is ignored.
        if ( enterPin.length() == pinLength && confirmPin.length() == pinLength) {
            if (enterPin.equals(confirmPin)) {
                if (!working) {
                    showWorking(true);
                    lockKeyboard();
                    // The activity itself is passed as the listener, so the service's outcome
                    // comes back through the callback methods below.
                    if(online)
                        enrollDeviceService.enrollDevice(enterPin, userId, registrationCode, appKey, this);
                    else
                        enrollDeviceService.enrollDeviceOffline(enterPin, userId, registrationCode, appKey, this);
                }
            } else {
                // On a mismatch both entries are discarded and the user starts again from the
                // first entry, with the error label kept by errorFeedbackPending.
                errorFeedback();
                showErrorLabel(getString(R.string.infoPinError));
                reset();
            }
        }
    }

    public void errorFeedback(){
        errorFeedbackPending = true;
        passwordContent.startAnimation(shake);
    }

    @Override
    public void finalizeWithError(String message, int errorCode) {
        Intent returnIntent = new Intent();
        //Send the end message
        returnIntent.putExtra("MESSAGE", message);
        // The caller receives errorCode as the result code and the text under "MESSAGE";
        // onBackPressed uses 12.
        setResult(errorCode, returnIntent);
        this.finish();
    }

    public void hideErrorLabel(){
        // Restores the border that paintPin would set for the first entry: default when empty,
        // secondary once it holds digits.
        if (enterPin.isEmpty()){
            enterPinDigitContent.setBackgroundResource(R.drawable.ilcat_default_border_pin_layout);
        }else {
            enterPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
        }

        infoPinError.setVisibility(View.INVISIBLE);
        pinDeleteImg.setVisibility(View.INVISIBLE);
        infoPinError.setText("");
    }

    public void init(){
        enterPin = "";
        confirmPin = "";
        paintPin(0, pinLength, 0);
        paintPin(0, pinLength, 1);
        pinStep=0;
        // Captured so the anonymous listeners can pass this activity to the static addDigit and
        // deleteDigit.
        final PinappEnrollActivity activity = this;
        keyboard.setHostActivity(this);
        keyboard.setKeyboardListener(new IlcatAppKeyboard.OnKeyboardListener() {
            @Override
            public void onClickKey(String in) {
                addDigit(activity, in);
            }

            @Override
            public void onDeleteKey() {
                Log.DLog(PinappEnrollActivity.getLogTag(), "onDeleteKey()... ");
                deleteDigit(activity);
            }

            @Override
            public void onEnterKey() {
                Log.DLog(PinappEnrollActivity.getLogTag(), "onEnterKey()... ");
                activity.continueButton();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // blackList is first assigned here, so addDigit reaching a full entry before init would
        // fail; a null pinBlackList makes Arrays.asList throw.
        blackList = Arrays.asList(pinBlackList);
    }

    public void lockKeyboard() {
        keyboard.lock();
    }

    @Override
    public void onBackPressed() {
        // Cancelling returns result code 12 with the cancel message and finishes.
        finalizeWithError(getString(R.string.cancelOperation), 12);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground discards any partial PIN, goes back to step 0 and unlocks
        // the keyboard.
        reset();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(GenericResponse response) {
        Intent returnIntent = new Intent();
        //Send the end message
        returnIntent.putExtra("RESULT", (EnrollmentResult)response.getResult());
        // 10 is the success result code, shared with onSuccessOffline so the caller reads "RESULT"
        // the same way in both modes.
        setResult(10, returnIntent);
        showWorking(false);
        unlockKeyboard();
        this.finish();
    }

    @Override
    public void onSuccessOffline(String message){
        // The caller reads the enrolled id from RESULT after an offline enrollment too.
        EnrollmentResult result = new EnrollmentResult();
        result.setIlcatId(ILCAT.getInstance().getIlcatId());
        setResult(10, new Intent().putExtra("RESULT", result));
        showWorking(false);
        unlockKeyboard();
        this.finish();
    }

    /**
     * Rebuilds the row of max dot images for entry 0 or 1: the first digits positions use the text
     * image, the rest the hint image. For digits 2 and max 4 the row is filled, filled, hint,
     * hint. Any other index draws nothing.
     */
    public void paintPin(int digits, int max, int index) {

        switch (index) {

            // Insert
            case 0:
                enterPinEntry.removeAllViewsInLayout();
                for (int i = 0; i < max; i++) {

                    if (i >= digits) {
                        ImageView hidTxtPin = new ImageView(this);
                        hidTxtPin.setImageResource(R.drawable.ilcat_junaeb_hint_pin);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        hidTxtPin.setLayoutParams(params);
                        enterPinEntry.addView(hidTxtPin);
                    } else {
                        ImageView txtPin = new ImageView(this);
                        txtPin.setImageResource(R.drawable.ilcat_junaeb_text_pin);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        txtPin.setLayoutParams(params);
                        enterPinEntry.addView(txtPin);
                    }
                }
                if (digits > 0) {
                     enterPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
                }
                else {
                    // An empty first entry normally hides the error label, but right after
                    // errorFeedback the flag is consumed instead so the label survives the reset.
                    if(errorFeedbackPending) {
                        errorFeedbackPending = false;
                    }
                    else {
                        hideErrorLabel();
                    }
                }
                break;

            // Confirm
            case 1:
                    confirmPinEntry.removeAllViewsInLayout();
                    for (int i = 0; i < max; i++) {

                        if (i >= digits) {
                            ImageView hidTxtPin = new ImageView(this);
                            hidTxtPin.setImageResource(R.drawable.ilcat_junaeb_hint_pin);
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                            hidTxtPin.setLayoutParams(params);
                            confirmPinEntry.addView(hidTxtPin);
                        } else {
                            ImageView txtPin = new ImageView(this);
                            txtPin.setImageResource(R.drawable.ilcat_junaeb_text_pin);
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                            txtPin.setLayoutParams(params);
                            confirmPinEntry.addView(txtPin);
                        }
                    }
                // The confirmation row only toggles its border; it never touches the error label.
                if (digits > 0) {
                    confirmPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
                }
                else {
                    confirmPinDigitContent.setBackgroundResource(R.drawable.ilcat_default_border_pin_layout);
                }
                break;
        }
    }

    public void reset(){
        alzheimer();
        unlockKeyboard();
    }

    @Override
    public void sendErrorCallback(String errorMessage, int returnCode) {
        final Intent returnIntent = new Intent();
        // Send the end message
        returnIntent.putExtra("MESSAGE", errorMessage);
        this.setResult(returnCode, returnIntent);
        // The activity is not finished here, so the user can retry; a later setResult replaces
        // this result code and message.
        showWorking(false);
        errorFeedback();
        reset();
    }

    @Override
    public void sendErrorCallbackOffline(String errorMessage, int returnCode){
        final Intent returnIntent = new Intent();
        // Send the end message
        returnIntent.putExtra("MESSAGE", errorMessage);
        this.setResult(returnCode, returnIntent);
        showWorking(false);
        errorFeedback();
        reset();
    }

    public void showErrorLabel(String errorLabel){
        enterPinDigitContent.setBackgroundResource(R.drawable.ilcat_error_border_pin_layout);
        pinDeleteImg.setVisibility(View.VISIBLE);
        infoPinError.setVisibility(View.VISIBLE);
        infoPinError.setText(errorLabel);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showWorking(false);
        errorFeedback();
        reset();
        showMessage(errorMessage);
    }

    public void showMessage(final String message){
        if (isVisible()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    public void showWorking(boolean state) {
        // The flag drives both the progress bar and the re-entry guard in continueButton.
        working = state;
        if (working) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void unlockKeyboard() {
        keyboard.unlock();
    }

    /**
     * Vibrates when configured, then shortens the entry for the current step: one-character
     * entries become empty directly, longer ones pass through i_2.h, and the row is repainted with
     * the new length. Other pinStep values change nothing.
     */
    public static void deleteDigit(PinappEnrollActivity pin) {
        if (pin.getResources().getBoolean(R.bool.ilcat_keyboard_vibrate)) {
            pin.vibrate();
        }
        switch (pin.pinStep) {
            case 0:
                if (pin.enterPin.length() > 1) {
                    pin.enterPin = i_2.h(pin.enterPin, 1, 0);
                } else {
                    pin.enterPin = "";
                }
                pin.paintPin(pin.enterPin.length(), pin.pinLength,0);
                break;
            case 1:
                if (pin.confirmPin.length() > 1) {
                    pin.confirmPin = i_2.h(pin.confirmPin, 1, 0);
                } else {
                    pin.confirmPin = "";
                }
                pin.paintPin(pin.confirmPin.length(), pin.pinLength,1);
                break;
        }
    }

    public static void addDigit(PinappEnrollActivity pin, String digit) {
        // Every key press first clears any error label left from a previous attempt.
        pin.hideErrorLabel();

        if (pin.getResources().getBoolean(R.bool.ilcat_keyboard_vibrate)) {
            pin.vibrate();
        }

        String source = null;

        switch (pin.pinStep) {
            case 0:
                source = pin.enterPin;
                break;
            case 1:
                source = pin.confirmPin;
                break;
            default:
                // The default only chooses which entry is read; the store below has no default, so
                // for other pinStep values the new value is painted but not kept.
                source = pin.enterPin;
                break;
        }

        // Keys pressed once the entry is full are ignored apart from the log line.
        if (source.length() < pin.pinLength) {
            // The digit is accepted
            String pinValue = i_2.k(source, digit);
            switch (pin.pinStep) {
                case 0:
                    pin.enterPin = pinValue;
                    break;
                case 1:
                    pin.confirmPin = pinValue;
                    break;
            }
            pin.paintPin(pinValue.length(), pin.pinLength, pin.pinStep);
            if (pinValue.length() == pin.pinLength) {
                // Move the pinIndex to accept the second pin
                Log.DLog(logTag, "Pin length reached ...");
                // Checked on both entries, so with pinLength 4 and "1234" blacklisted, completing
                // 1234 in either entry shows the weak-PIN label and reset returns to an empty step
                // 0 with the keyboard unlocked again.
                if (!pin.blackList.isEmpty() && pin.blackList.contains(pinValue)) {
                    pin.lockKeyboard();
                    pin.errorFeedback();
                    pin.showErrorLabel(pin.getString(R.string.pinWeak));
                    pin.reset();
                } else {
                    if (pin.pinStep <= 0) {
                        Log.DLog(logTag, "Moving focus ...");
                        // Cleared on moving to the confirmation so a leftover flag cannot stop a
                        // later empty first entry from hiding the error label.
                        pin.errorFeedbackPending = false;
                        pin.pinStep++;
                        pin.insertTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                        pin.repeatTabView.setBackgroundResource(R.color.pin_ixdebex_select_tab_color);
                        pin.infoPinLevel.setText(R.string.infoPinLevelTwo);
                        pin.viewSwitcher.showNext();
                    } else {
                        // Completing the confirmation submits at once without an enter press;
                        // continueButton then compares the entries and enrolls or reports the
                        // mismatch.
                        pin.continueButton();
                    }
                }
            }

        } else {
            Log.DLog(logTag, "Pin entry with max length ...");
        }
        Log.DLog(logTag, "currentPinIndex: " +  pin.pinStep);
    }
}
