/*
 * Runs a three-step PIN change screen where the user types the current PIN, a new PIN and the new
 * PIN again on an on-screen keyboard, each step in its own tab. Key presses go through dispatchKey
 * into addDigit, which fills the buffer selected by pinStage, redraws that tab's dot row with
 * paintPin and moves to the next tab once the buffer is full. A full confirmation buffer triggers
 * continueButton, which checks the entries and passes them to changePinService online or offline,
 * with this activity as the callback target. Callbacks either finish the activity with a result
 * code or clear input through reset and alzheimer. The two skip flags let an error label stay
 * visible through the reset that follows the error.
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

import androidx.activity.i_2;

import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.mobilevault.app.MobileVault;
import cl.calbemex.ilcat.android.security.KeyStore;
import cl.calbemex.ilcat.android.security.KeyStoreFactory;
import cl.calbemex.ilcat.android.widget.IlcatAppKeyboard;

import java.util.Arrays;
import java.util.List;

/**
 * Receives the outcome of the PIN change request through the callback methods below, and also the
 * end of a synchronize state.
 */
public class PinappChangePinActivity extends IlcatActivity implements INotificableSynchronizeState, IlcatActivity.OnServiceStatusChange{

    private static final String TAG=PinappChangePinActivity.class.getSimpleName();
    protected IlcatAppKeyboard keyboard;
    protected TextView infoPinLevel;
    protected TextView infoPinError;
    protected LinearLayout oldPin;
    protected LinearLayout oldPinEntry;
    protected ImageView oldPinDeleteImg;
    protected View oldPinDigitContent;
    protected View oldTabView;
    protected LinearLayout newPin;
    protected LinearLayout newPinEntry;
    protected View newPinDigitContent;
    protected ImageView newPinDeleteImg;
    protected View newTabView;
    protected LinearLayout confirmNewPin;
    protected LinearLayout confirmNewPinEntry;
    protected View confirmNewPinDigitContent;
    protected View repeatTabView;
    protected ProgressBar progressBar;
    /**
     * Source array for blackList; init must see it already assigned, since it is wrapped there.
     */
    protected String[] pinBlackList;
    /**
     * Fixed-size list view over pinBlackList, checked only against a complete new PIN at stage 1.
     */
    private List<String> blackList;
    protected String oldPinText;
    protected String newPinText;
    protected String confirmNewPinText;
    /**
     * Number of digits each of the three buffers must reach; it also sets how many dots paintPin
     * draws.
     */
    protected Integer pinLength;
    protected View passwordContent;
    protected Animation shake;
    /**
     * True while a change request is pending, so continueButton cannot send a second one until
     * showWorking(false) runs in a callback.
     */
    private boolean working=false;
    /**
     * Counts offline rejections for this activity instance only and is compared with attemptsPin
     * in sendErrorCallbackOffline.
     */
    private int failedAttempts=0;
    // keeps the error label of the old pin visible through the next reset
    private boolean skipOldPinErrorHide=false;
    // keeps the error label of the new pin visible through the next reset
    private boolean skipNewPinErrorHide=false;
    protected String ilcatId;
    protected ChangePinService changePinService;
    protected String appKey;
    /**
     * Chooses between the online changePin call, which also sends ilcatId and appKey, and
     * changePinOffline.
     */
    protected boolean online;
    protected View backButton;
    /**
     * Active step: 0 is the current PIN, 1 the new PIN and 2 the confirmation; it picks the
     * buffer, tab and error styling used by the other methods.
     */
    private int pinStage;
    /**
     * Number of offline failures that triggers the wipe in sendErrorCallbackOffline; the check
     * uses equality, so only the exact count fires it.
     */
    protected Integer attemptsPin;
    protected KeyManager keyManager;

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * Rebuilds the dot row of one tab (0 old, 1 new, 2 confirm) from scratch, so it can be called
     * with any digit count. Example: digits 2 and pinLength 4 give two filled dots followed by two
     * hint dots.
     */
    public void paintPin(final int digits, final int pinLength, final int pinTab){

        switch(pinTab){
            case 0:
                this.oldPinEntry.removeAllViewsInLayout();
                for (int i=0; i<(pinLength);i++){
                    if(i>=digits){
                        ImageView view=new ImageView(this);
                        view.setImageResource(R.drawable.ilcat_junaeb_hint_pin);
                        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                        view.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
                        this.oldPinEntry.addView(view);
                    }else{
                        ImageView view=new ImageView(this);
                        view.setImageResource(R.drawable.ilcat_junaeb_text_pin);
                        view.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
                        this.oldPinEntry.addView(view);
                    }
                }
                if(digits>0){
                    this.oldPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
                }else{
                    // A pending skip flag is consumed here instead of clearing the error, so the
                    // label set just before reset survives exactly one empty repaint.
                    if(skipOldPinErrorHide){
                        skipOldPinErrorHide=false;
                    }else{
                        hideErrorLabel(0);
                    }
                }
                break;
            case 1:
                this.newPinEntry.removeAllViewsInLayout();
                for (int i=0; i<(pinLength);i++){
                    if(i>=digits){
                        ImageView view=new ImageView(this);
                        view.setImageResource(R.drawable.ilcat_junaeb_hint_pin);
                        view.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
                        this.newPinEntry.addView(view);
                    }else{
                        ImageView view=new ImageView(this);
                        view.setImageResource(R.drawable.ilcat_junaeb_text_pin);
                        view.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
                        this.newPinEntry.addView(view);
                    }
                }
                if(digits>0){
                    this.newPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
                }else{
                    if(skipNewPinErrorHide){
                        skipNewPinErrorHide=false;
                    }else{
                        hideErrorLabel(1);
                    }
                }
                break;
            case 2:
                this.confirmNewPinEntry.removeAllViewsInLayout();
                for (int i=0; i<(pinLength);i++){
                    if(i>=digits){
                        ImageView view=new ImageView(this);
                        view.setImageResource(R.drawable.ilcat_junaeb_hint_pin);
                        view.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
                        this.confirmNewPinEntry.addView(view);
                    }else{
                        ImageView view=new ImageView(this);
                        view.setImageResource(R.drawable.ilcat_junaeb_text_pin);
                        view.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
                        this.confirmNewPinEntry.addView(view);
                    }
                }
                if(digits>0){
                    this.confirmNewPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
                }else{
                    // The confirmation tab has no error label of its own, so an empty entry just
                    // restores the default border.
                    this.confirmNewPinDigitContent.setBackgroundResource(R.drawable.ilcat_default_border_pin_layout);
                }
                break;
            default:
                break;
        }



    }

    /**
     * Must run before onResume's reset, because hideErrorLabel reads oldPinText and newPinText and
     * paintPin uses the views and pinLength. It clears the buffers, draws three empty rows, starts
     * at stage 0 and wires the keyboard and back button.
     */
    public void init(){

        oldPinText="";
        newPinText="";
        confirmNewPinText="";
        paintPin(0,pinLength,0);
        paintPin(0,pinLength,1);
        paintPin(0,pinLength,2);
        pinStage =0;
        keyboard.setHostActivity(this);
        // Digit keys go to addDigit through dispatchKey, enter to continueButton and delete to
        // clearButton.
        keyboard.setKeyboardListener(new IlcatAppKeyboard.OnKeyboardListener(){
            @Override
            public final void onClickKey(final String key){
                PinappChangePinActivity.dispatchKey(PinappChangePinActivity.this,key);
            }

            @Override
            public final void onEnterKey(){
                PinappChangePinActivity.this.continueButton();
            }

            @Override
            public final void onDeleteKey(){
                PinappChangePinActivity.this.clearButton();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View view){
                PinappChangePinActivity.this.onBackPressed();
            }
        });
        // blackList stays null until this line runs, and addDigit needs it once a new PIN is
        // complete.
        blackList=Arrays.asList(pinBlackList);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each return to the screen clears input according to the current pinStage and unlocks the
        // keyboard.
        reset();
    }

    /**
     * Appends one key to the buffer of the active stage and decides what happens once that buffer
     * reaches pinLength. Synchronized so two key events cannot interleave their read and write of
     * the buffer and pinStage.
     */
    private synchronized void addDigit(final String key){
        String currentValue=null;
        if(getResources().getBoolean(R.bool.ilcat_keyboard_vibrate)){vibrate();}

        switch (pinStage){
            case 0: currentValue=oldPinText; hideErrorLabel(0);break;
            case 1: currentValue=newPinText; hideErrorLabel(1);break;
            // The confirmation step shares the new PIN's error label and border, so it hides error
            // tab 1.
            case 2: currentValue=confirmNewPinText; hideErrorLabel(1);break;
            default: currentValue=oldPinText; hideErrorLabel(0);break;
        }
        // Once a buffer is full, further keys only log and change nothing.
        if(currentValue.length()<pinLength){
            Log.DLog(TAG,"Adding pin digit ..");
            String newPinValue=currentValue+key;
            switch (pinStage){
                case 0: oldPinText=newPinValue; break;
                case 1: newPinText=newPinValue; break;
                case 2: confirmNewPinText=newPinValue;break;
                default: break;
            }
            Log.DLog(TAG,"Pin length : "+newPinValue.length());
            paintPin(newPinValue.length(),pinLength,pinStage);
            if(newPinValue.length()==pinLength){
                Log.DLog(TAG,"Pin length reached ...");
                // A complete new PIN found in the blacklist is rejected at stage 1, so it never
                // reaches the confirmation step. The skip flag keeps the weak-PIN message through
                // the reset, which returns to an empty new-PIN tab, keeps the old PIN and unlocks
                // the keyboard again.
                if(pinStage==1&&(!blackList.isEmpty()&&blackList.contains(newPinValue))){
                    lockKeyboard();
                    skipNewPinErrorHide=true;
                    errorFeedback();
                    showErrorLabel(getString(R.string.pinWeak));
                    reset();
                }else {
                    // Stages 0 and 1 advance to the next tab. Example with pinLength 4: the fourth
                    // digit at stage 0 shows the new-PIN tab and sets pinStage to 1.
                    if(pinStage<2){
                        Log.DLog(TAG,"Moving focus ...");
                        switch (pinStage){
                            case 0:
                                oldTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                                newTabView.setBackgroundResource(R.color.pin_ixdebex_select_tab_color);
                                repeatTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                                infoPinLevel.setText(R.string.infoPinLevelTwo);
                                oldPin.setVisibility(View.GONE);
                                newPin.setVisibility(View.VISIBLE);
                                confirmNewPin.setVisibility(View.GONE);
                                break;
                            case 1:
                                oldTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                                newTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                                repeatTabView.setBackgroundResource(R.color.pin_ixdebex_select_tab_color);
                                infoPinLevel.setText(R.string.infoPinLevelThree);
                                oldPin.setVisibility(View.GONE);
                                newPin.setVisibility(View.GONE);
                                confirmNewPin.setVisibility(View.VISIBLE);
                                break;
                            default: break;
                        }
                        pinStage++;
                    }else{
                        // pinStage stays 2 here, so a later reset after a failed request keeps the
                        // old PIN and returns to the new-PIN tab.
                        continueButton();
                    }
                }
            }
        }else{
                Log.DLog(TAG,"Pin entry with max length ...");
        }

        Log.DLog(TAG,"currentPinIndex: " + pinStage);
    }

    /**
     * Static entry point used by the keyboard listener to reach the private addDigit.
     */
    public static void dispatchKey(PinappChangePinActivity view, String key){
        view.addDigit(key);
    }

    /**
     * Marks the tab for the current pinStage as failed, so callers set pinStage first. At stage 2
     * only the message text is shown.
     */
    public void showErrorLabel(final String infoLabel){
        switch (this.pinStage){
            case 0:
                this.oldPinDigitContent.setBackgroundResource(R.drawable.ilcat_error_border_pin_layout);
                this.oldPinDeleteImg.setVisibility(View.VISIBLE);
                this.newPinDigitContent.setBackgroundResource(R.drawable.ilcat_default_border_pin_layout);
                break;
            case 1:
                this.newPinDigitContent.setBackgroundResource(R.drawable.ilcat_error_border_pin_layout);
                this.newPinDeleteImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        this.infoPinError.setVisibility(View.VISIBLE);
        this.infoPinError.setText(infoLabel);
    }

    /**
     * Restores a tab's border from its buffer, default when empty and secondary otherwise, and
     * hides its delete icon.
     */
    public void hideErrorLabel(final int pinTab){
        switch(pinTab){
            case 0:
                if(oldPinText.isEmpty()){
                    this.oldPinDigitContent.setBackgroundResource(R.drawable.ilcat_default_border_pin_layout);
                }else{
                    this.oldPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
                }
                this.oldPinDeleteImg.setVisibility(View.INVISIBLE);
                break;
            case 1:
                if(newPinText.isEmpty()){
                    this.newPinDigitContent.setBackgroundResource(R.drawable.ilcat_default_border_pin_layout);
                }else{
                    this.newPinDigitContent.setBackgroundResource(R.drawable.ilcat_secondary_border_pin_layout);
                }
                this.newPinDeleteImg.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // The shared message is left in place while either skip flag is still pending, meaning a
        // reset is about to repaint over an error.
        if(!(skipOldPinErrorHide||skipNewPinErrorHide)){
            this.infoPinError.setVisibility(View.INVISIBLE);
            this.infoPinError.setText("");
        }
    }

    /**
     * Removes one digit from the active buffer and redraws it. It never moves to an earlier tab,
     * even when the buffer is already empty.
     */
    public void clearButton(){
        if(this.getResources().getBoolean(R.bool.ilcat_keyboard_vibrate)){vibrate();}
        // drop the last digit of the pin being edited
        switch (pinStage){
            case 0:
                if(oldPinText.length()>1){
                    oldPinText=i_2.h(oldPinText,1,0);
                }else{
                    // A buffer of one digit or none becomes empty, and the redraw with zero digits
                    // then clears that tab's error styling.
                    oldPinText="";
                }
                paintPin(oldPinText.length(),pinLength,0);
                break;
            case 1:
                if(newPinText.length()>1){
                    newPinText=i_2.h(newPinText,1,0);
                }else{
                    newPinText="";
                }
                paintPin(newPinText.length(),pinLength,1);
                break;
            case 2:
                if(confirmNewPinText.length()>1){
                    confirmNewPinText=i_2.h(confirmNewPinText,1,0);
                }else{
                    confirmNewPinText="";
                }
                paintPin(confirmNewPinText.length(),pinLength,2);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when all three buffers hold pinLength digits, so pressing enter earlier does
     * nothing.
     */
    public void continueButton(){

        if(oldPinText.length()==pinLength&&newPinText.length()==pinLength&&confirmNewPinText.length()==pinLength){
            if(newPinText.equals(confirmNewPinText)){
                // newPinText equals confirmNewPinText at this point, so this compares the old PIN
                // with the new one. Setting stage 0 first makes both the error styling and the
                // reset apply to the old-PIN tab, clearing all three buffers.
                if(oldPinText.equals(confirmNewPinText)){
                    pinStage=0;
                    skipNewPinErrorHide=true;
                    skipOldPinErrorHide=true;
                    errorFeedback();
                    showErrorLabel(getString(R.string.infoSamePinError));
                    reset();
                    return;
                }else{
                    // The keyboard stays locked until a callback calls reset or unlockKeyboard.
                    if(!working){
                        showWorking(true);
                        lockKeyboard();
                        if(online){
                            changePinService.changePin(oldPinText,newPinText,ilcatId,appKey,this);
                        }else{
                            changePinService.changePinOffline(oldPinText,newPinText,this);
                        }
                    }
                }
            }else{
                // A confirmation mismatch returns to stage 1: the reset clears the new and
                // confirmation buffers but keeps the old PIN.
                pinStage=1;
                skipNewPinErrorHide=true;
                errorFeedback();
                showErrorLabel(getString(R.string.infoPinError));
                reset();
                return;
            }
        }
    }

    /**
     * Clears buffers by stage. At stage 0 everything is cleared and the old PIN tab is shown. At
     * stages 1 and 2 the old PIN is kept and the new PIN tab is shown. Stage 2 is moved back to
     * stage 1 so that input follows the tab shown.
     */
    public void alzheimer(){
        Log.DLog(TAG,"Limpiando memoria...");
        switch (pinStage){
            case 0:
                oldPinText="";
                newPinText="";
                confirmNewPinText="";
                paintPin(0,pinLength,0);
                paintPin(0,pinLength,1);
                paintPin(0,pinLength,2);
                oldTabView.setBackgroundResource(R.color.pin_ixdebex_select_tab_color);
                newTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                repeatTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                oldPin.setVisibility(View.VISIBLE);
                newPin.setVisibility(View.GONE);
                confirmNewPin.setVisibility(View.GONE);
                infoPinLevel.setText(R.string.infoPinLevelOne);
                break;
            case 1:
            case 2:
                pinStage=1;
                newPinText="";
                confirmNewPinText="";
                paintPin(0,pinLength,1);
                paintPin(0,pinLength,2);
                oldTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                newTabView.setBackgroundResource(R.color.pin_ixdebex_select_tab_color);
                repeatTabView.setBackgroundResource(R.color.pin_fragment_pinapp_default_tab_color);
                oldPin.setVisibility(View.GONE);
                newPin.setVisibility(View.VISIBLE);
                confirmNewPin.setVisibility(View.GONE);
                infoPinLevel.setText(R.string.infoPinLevelTwo);
                break;
            default:
                break;
        }
    }

    public void errorFeedback(){
        this.passwordContent.startAnimation(this.shake);
    }

    public void lockKeyboard(){
        this.keyboard.lock();
    }

    public void unlockKeyboard(){
        this.keyboard.unlock();
    }

    /**
     * Stores the flag used by continueButton's guard and toggles the progress bar to match.
     */
    public void showWorking(boolean working){
        this.working=working;
        if(this.working){
            this.progressBar.setVisibility(View.VISIBLE);
        }else{
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Online failure: records the result code and message for the caller without finishing, then
     * resets. pinStage is still 2, so the old PIN is kept and input returns to the new-PIN tab.
     */
    @Override
    public void sendErrorCallback(String error, int resultIlcatError){
        Intent replyIntent=new Intent();
        replyIntent.putExtra("MESSAGE",error);
        setResult(resultIlcatError,replyIntent);
        showWorking(false);
        errorFeedback();
        reset();
    }

    /**
     * Offline failure is treated as a wrong current PIN: stage 0 makes the reset clear every
     * buffer and marks the old-PIN tab with the error.
     */
    @Override
    public void sendErrorCallbackOffline(String error, int resultIlcatError){
        Log.DLog(TAG,"sendErrorCallbackOffline ["+error+"] resultIlcatError ["+resultIlcatError+"]");
        Intent replyIntent=new Intent();
        replyIntent.putExtra("MESSAGE",error);
        setResult(resultIlcatError,replyIntent);
        showWorking(false);
        pinStage=0;
        skipOldPinErrorHide=true;
        skipNewPinErrorHide=true;
        errorFeedback();
        showErrorLabel(getString(R.string.changePinCurrentInvalid));
        reset();

        // Counted after the reset, so the wipe below runs with the screen already cleared.
        this.failedAttempts++;

        // Example: with attemptsPin 3, the third offline rejection in this activity instance
        // removes the stored key material and enrollment entries, then closes the screen.
        if(this.failedAttempts==this.attemptsPin){

            keyManager.clear();
            ILCAT.getInstance().removeIlcatId();
            ILCAT.getInstance().resetState();

            new MobileVault(this.getApplicationContext()).remove("ILCAT_ENROLL_UUID");
            new MobileVault(this.getApplicationContext()).remove("ILCAT_OFFLINE");

            KeyStore keystore = KeyStoreFactory.createKeyStore();
            // Failures while deleting the key pairs are only printed, so the activity still closes
            // with the blocked-PIN result.
            try {
                keystore.deleteKeyPair("ILCAT_ENROLL_UUID");
                keystore.deleteKeyPair("ILCAT_OFFLINE");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Result code 25 with the blocked-PIN message replaces the result set earlier in this
            // method.
            finalizeWithError(getResources().getString(R.string.blockedPinOffline),25);
        }
    }

    /**
     * Online success closes the screen with result code 10 and no message extra.
     */
    @Override
    public void onSuccess(GenericResponse genericResponse){
        Intent replyIntent=new Intent();
        setResult(10,replyIntent);
        showWorking(false);
        unlockKeyboard();
        finish();
    }

    /**
     * Offline success ends the same way as online success, with result code 10.
     */
    @Override
    public void onSuccessOffline(String message){
        Intent replyIntent=new Intent();
        setResult(10,replyIntent);
        showWorking(false);
        unlockKeyboard();
        finish();
    }

    /**
     * Clears input like the error callbacks but keeps any result already set, and shows the
     * message as a toast.
     */
    @Override
    public void showErrorMessage(String message){
        showWorking(false);
        errorFeedback();
        reset();
        showMessage(message);
    }

    /**
     * Clears input through alzheimer, then unlocks the keyboard, undoing any lockKeyboard from the
     * error path or a submission.
     */
    public void reset(){
        alzheimer();
        unlockKeyboard();
    }

    /**
     * The toast is skipped when isVisible() reports false.
     */
    public void showMessage(String message){
        if(this.isVisible()){
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A finished synchronize state closes the screen with result code 11 and the connection error
     * message.
     */
    @Override
    public void finalizeSynchronizeState(){
        finalizeWithError(getString(R.string.connectionError),11);
    }

    /**
     * Shared exit path: the message goes in the MESSAGE extra and the code becomes the activity
     * result before finishing.
     */
    @Override
    public void finalizeWithError(String error, int resultIlcatError){
        Intent intent=new Intent();
        intent.putExtra("MESSAGE",error);
        setResult(resultIlcatError,intent);
        finish();
    }

    /**
     * Both the system back action and the on-screen back button end here, with result code 12 and
     * the cancel message.
     */
    @Override
    public void onBackPressed(){
        finalizeWithError(getString(R.string.cancelOperation),12);
    }
}
