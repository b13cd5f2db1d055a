/*
 * Activity where the user types a PIN on the library keyboard widget to authenticate. Online mode
 * sends it with ilcatId and appKey; offline mode sends the PIN alone. Digits collect in
 * confirmPin, paintPin draws one filled or hint image per position, and reaching pinLength submits
 * automatically. The service answers through onSuccess, onSuccessOffline, sendErrorCallback and
 * sendErrorCallbackOffline. Success finishes with result code 10, errors shake the entry and reset
 * it, and three offline failures or Back finish with code 25 or 12 and a MESSAGE extra.
 */
package cl.calbemex.ilcat.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.widget.IlcatAppKeyboard;

public class PinappAuthenticateActivity extends IlcatActivity implements IlcatActivity.OnServiceStatusChange
{
    private static final String LOG_TAG = "IlcatActivity";

    protected IlcatAppKeyboard keyboard;

    protected LinearLayout confirmPinEntry;

    protected String confirmPin;

    protected Integer pinLength;

    protected TextView infoPinError;

    protected ImageView pinQuestionImg;

    protected View passwordContent;

    protected String ilcatId;

    protected String appKey;

    protected boolean online;

    protected Animation shake;

    protected AuthenticateService authenticateService;

    protected ProgressBar progressBar;

    protected View backButton;

    protected View confirmPinDigitContent;

    /**
     * True while a request is in flight; continueButton checks it so a repeated Enter does not
     * submit twice.
     */
    private boolean working = false;

    /**
     * Only offline errors increment this, and the count is kept for the life of the activity.
     */
    private int pinFailures = 0;

    /**
     * Set by errorFeedback. It lets the next zero-digit paintPin leave the error label in place
     * once, and it blocks the help dialog while set.
     */
    private boolean errorShown = false;

    /**
     * Example with pinLength 4: confirmPin "12" plus "3" paints three filled images and one hint;
     * the next digit reaches 4 and submits. Further digits are ignored.
     */
    private synchronized void addDigit(String digit)
    {	
        if (getResources().getBoolean(R.bool.ilcat_keyboard_vibrate)) 
        {
            vibrate();
        }

        if (confirmPin.length() < pinLength)
        {
            Log.DLog(LOG_TAG, "Adding pin digit ..");
            confirmPin += digit;
            paintPin(confirmPin.length(), pinLength);

            if (confirmPin.length() == pinLength)
            {
                Log.DLog(LOG_TAG, "Pin length reached ...");		
                continueButton();
            }
        }
        else
        {
            Log.DLog(LOG_TAG, "Pin entry with max length ...");
        }
    }

    /**
     * Empties the typed PIN and repaints every position as a hint.
     */
    public void alzheimer()
    {
        Log.DLog(LOG_TAG, "Limpiando memoria...");
        confirmPin = "";
        paintPin(0, pinLength);
    }

    public void clearButton()
    {
        if (getResources().getBoolean(R.bool.ilcat_keyboard_vibrate)) 
        {
            vibrate();
        }
        
        // A length of 0 or 1 both end as "", so deleting on an empty entry is harmless rather than
        // calling substring with a negative end.
        if (confirmPin.length() > 1)
        {
            confirmPin = confirmPin.substring(0, confirmPin.length() - 1);
        }
        else
        {
            confirmPin = "";
        }
        paintPin(confirmPin.length(), pinLength);
    }

    public void continueButton()
    {
        // Enter does nothing until the PIN is full, and nothing while a request is pending.
        if (confirmPin.length() == pinLength && !working)
        {
            showWorking(true);
            // The keyboard stays locked until reset unlocks it after an error or on resume.
            lockKeyboard();

            if (online)
            {
                authenticateService.authenticate(confirmPin, ilcatId, appKey, this);
            }
            else
            {
                authenticateService.authenticateOffline(confirmPin, this);
            }
        }
    }

    public void errorFeedback()
    {
        errorShown = true;
        passwordContent.startAnimation(shake);
    }

    /**
     * Same body as finalizeWithError: the message goes in the MESSAGE extra with the given result
     * code, then the activity finishes.
     */
    public void finalizeAuthenticateError(String message, int rc)
    {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(rc, intent);
        finish();
    }

    public void finalizeWithError(String message, int rc)
    {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(rc, intent);
        finish();
    }

    public void hideErrorLabel()
    {
        // The border style reflects whether any digits are present.
        if (confirmPin.isEmpty())
        {
            confirmPinDigitContent.setBackgroundResource(R.drawable.ilcat_default_border_pin_layout);
        }
        else
        {
            confirmPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
        }

        infoPinError.setVisibility(View.INVISIBLE);
        
        pinQuestionImg.setImageResource(R.drawable.ilcat_junaeb_pin_question_authenticate);
        pinQuestionImg.setEnabled(true);
        pinQuestionImg.setClickable(true);
        
        infoPinError.setText("");
    }

    /**
     * Expects keyboard, backButton and confirmPinEntry to be set already; listeners capture the
     * activity for their callbacks.
     */
    public void init()
    {
        confirmPin = "";
        paintPin(0, pinLength);

        final PinappAuthenticateActivity activity = this;

        backButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View view) 
            {
                activity.onBackPressed();
            }
        });

        keyboard.setHostActivity(this);

        keyboard.setKeyboardListener(new IlcatAppKeyboard.OnKeyboardListener()
        {
            public void onEnterKey()
            {
                activity.continueButton();
            }

            public void onDeleteKey()
            {
                activity.clearButton();
            }

            public void onClickKey(String digit)
            {
                activity.addDigit(digit);
            }
        });
    }

    public void lockKeyboard()
    {
        keyboard.lock();
    }

    public void onBackPressed()
    {
        // Back always cancels with result code 12 rather than just closing.
        finalizeWithError(getString(R.string.cancelOperation), 12);
    }

    public void onResume()
    {
        super.onResume();
        // Each resume clears the PIN and unlocks the keyboard, so a half-typed PIN never survives
        // leaving the screen.
        reset();
    }

    public void onSuccess(GenericResponse response)
    {
        // Success returns code 10 with an empty Intent.
        setResult(10, new Intent());
        showWorking(false);
        finish();
    }

    public void onSuccessOffline(String offlineMode)
    {
        setResult(10, new Intent());
	showWorking(false);
	finish();
    }

    public void paintPin(int length, int confirmPinLength)
    {
        // The indicator images are rebuilt from scratch on every call.
        confirmPinEntry.removeAllViewsInLayout();
        for (int i = 0; i < confirmPinLength; i++)
        {
            if (i >= length)
            {
                ImageView textView = new ImageView(this);
                textView.setImageResource(R.drawable.ilcat_junaeb_hint_pin);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                confirmPinEntry.addView(textView);
            }
            else
            {
                ImageView textView = new ImageView(this);
                textView.setImageResource(R.drawable.ilcat_junaeb_text_pin);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                confirmPinEntry.addView(textView);
            }	
        }
        
        // After an offline error, reset calls paintPin(0, n) with errorShown true, so the label
        // stays and the flag clears. The first new digit (length 1) then hides the label.
        if (length > 0 || !errorShown)
        {
            hideErrorLabel();
        }
        else
        {
            errorShown = false;
        }
    }

    public void pinQuestionImg()
    {
        // The help dialog is skipped while errorShown is set.
        if (!errorShown)
        {
            showDialog();
        }
    }

    public void reset()
    {
        alzheimer();
        unlockKeyboard();
    }

    public void sendErrorCallback(String message, int rc)
    {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(rc, intent);
        showWorking(false);
        // On an online error the activity stays open; the shake plays and the entry is cleared for
        // another try.
        errorFeedback();
        reset();
    }

    public void sendErrorCallbackOffline(String message, int rc)
    {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(rc, intent);
        showWorking(false);
        errorFeedback();
        // The label is shown before reset so that reset's paintPin(0, n) keeps it visible, as
        // traced in paintPin.
        showErrorLabel(getString(R.string.infoAuthenticatePinError));
        reset();

        pinFailures += 1;

        // The check is for exactly 3: the third offline failure finishes the activity with code 25
        // and the blocked-PIN message.
        if (pinFailures == 3)
        {
            finalizeAuthenticateError(getResources().getString(R.string.blockedPinOffline), 25);
        }
    }

    public void showDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ilcat_custom_dialog_authenticate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final PinappAuthenticateActivity activity = this;

        ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeAuthenticateDialog);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showErrorLabel(String message)
    {
        // The question icon is disabled while the error is visible; hideErrorLabel re-enables it.
        confirmPinDigitContent.setBackgroundResource(R.drawable.ilcat_error_border_pin_layout);
        infoPinError.setVisibility(View.VISIBLE);
        infoPinError.setText(message);

        pinQuestionImg.setImageResource(R.drawable.ilcat_pin_delete_error);
        pinQuestionImg.setEnabled(false);
        pinQuestionImg.setClickable(false);
    }

    public void showErrorMessage(String message)
    {
        showWorking(false);
        errorFeedback();
        reset();
    }

    public void showMessage(String message)
    {
        // The toast appears only while isVisible reports true.
        if (isVisible())
        {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    public void showWorking(boolean working)
    {
        // This flag is the one continueButton reads to block duplicate submissions.
        this.working = working;

        if (working)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void unlockKeyboard()
    {
        keyboard.unlock();
    }
}
