/*
 * PIN keypad that types digits into a list of Pinbox entries. setPinEntries supplies the boxes and
 * installs focus listeners that track the current box and its index. The digit methods route
 * through enterDigit, which appends up to the configured PIN length. When a box fills, enterDigit
 * reports its text to that box's listener and may move focus to the next box. clearButton removes
 * the last digit, and alzheimer empties every box and refocuses the first. init and setEnabled
 * dereference every key field.
 */
package cl.calbemex.ilcat.android.widget;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cl.calbemex.ilcat.android.Log;
import cl.calbemex.ilcat.android.R;
import cl.calbemex.ilcat.android.util.IlcatUtils;

import java.util.ArrayList;
import java.util.List;

public class Keyboard extends LinearLayout {
  private static final String TAG = "Keyboard";
  private List<Pinbox> pinboxes = new ArrayList<Pinbox>();
  /**
   * Position in pinboxes of the box that last gained focus; enterDigit advances from it.
   */
  private int focusIndex;
  
  protected KeyButton oneKey;
  
  protected KeyButton twoKey;
  
  protected KeyButton threeKey;
  
  protected KeyButton fourKey;
  
  protected KeyButton fiveKey;
  
  protected KeyButton sixKey;
  
  protected KeyButton sevenKey;
  
  protected KeyButton eightKey;
  
  protected KeyButton nineKey;
  
  protected KeyButton zeroKey;
  
  protected View clearButton;
  /**
   * Box that receives digits and deletions. It stays null until a box gains focus or alzheimer
   * runs with a non-empty list, so digit or clear calls before then throw.
   */
  private Pinbox currentPinbox = null;
  
  public Keyboard(Context context) {
    super(context);
  }
  
  public Keyboard(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public Keyboard(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
  }
  
  /**
   * Vibrates when the resource flag is set, then removes one trailing character; an empty entry is
   * left as is.
   */
  public void clearButton() {
    if (getResources().getBoolean(R.bool.ilcat_keyboard_vibrate)) {
      vibrate();
    }
    Editable pin = currentPinbox.getPinEntry().getText();
    if (pin.length() > 0) {
      pin.delete(pin.length() - 1, pin.length());
    }
  }
  
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    clearButton.setEnabled(enabled);
    oneKey.setEnabled(enabled);
    twoKey.setEnabled(enabled);
    threeKey.setEnabled(enabled);
    fourKey.setEnabled(enabled);
    fiveKey.setEnabled(enabled);
    sixKey.setEnabled(enabled);
    sevenKey.setEnabled(enabled);
    eightKey.setEnabled(enabled);
    nineKey.setEnabled(enabled);
    zeroKey.setEnabled(enabled);
  }
  
  public void eightKey() {
    enterDigit(8);
  }
  
  public void fiveKey() {
    enterDigit(5);
  }
  
  public void fourKey() {
    enterDigit(4);
  }

  /**
   * Empties each box, then resets the index to 0 and makes the first box current and focused. With
   * an empty list the index still becomes 0 and the current box is left unchanged.
   */
  public void alzheimer(){
    Log.DLog(TAG, "Limpiando memoria...");
    for(Pinbox pb: pinboxes){
      pb.getPinEntry().setText("");
      this.currentPinbox = pb;
    }
    this.focusIndex = 0;
    if(pinboxes.size()>0){
      pinboxes.get(focusIndex).requestFocus();
      this.currentPinbox = pinboxes.get(focusIndex);
    }
  }

  public void nineKey() {
    enterDigit(9);
  }
  
  public void oneKey() {
    enterDigit(1);
  }
  
  public void setPinEntries(List<Pinbox> pinEntries) {
    // Keeps the caller's list by reference, and the focus listeners below resolve indexes against
    // it.
    pinboxes = pinEntries;
    for (final Pinbox pinbox : pinEntries) {
      pinbox.getPinEntry().setOnFocusChangeListener(new OnFocusChangeListener() {
        
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            currentPinbox = pinbox;
            focusIndex = pinboxes.indexOf(pinbox);
            // Taking focus empties the box, so coming back to a box restarts its entry.
            currentPinbox.getPinEntry().setText("");
          }
        }
      });
      
      // Returns true so the touch only moves focus and the entry's own touch handling is skipped.
      pinbox.getPinEntry().setOnTouchListener(new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
          v.requestFocus();
          return true;
        }
      });
    }
  }
  
  public void sevenKey() {
    enterDigit(7);
  }
  
  public void sixKey() {
    enterDigit(6);
  }
  
  public void threeKey() {
    enterDigit(3);
  }
  
  public void twoKey() {
    enterDigit(2);
  }
  
  public void vibrate() {
    Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    v.vibrate(getResources().getInteger(R.integer.ilcat_keyboard_vibrate_duration));
  }
  
  public void zeroKey() {
    enterDigit(0);
  }
  
  /**
   * Example with a PIN length of 4 and two boxes: the first box holds "123" and digit 4 is
   * entered. The text becomes "1234", which reaches the length, and the listener receives "1234".
   * If it returns true, focus moves to the second box, whose focus listener clears it and makes it
   * current. Without a listener focus stays put, and a fifth digit is only logged.
   */
  private synchronized void enterDigit(int digit) {
    int pinLength = getResources().getInteger(R.integer.ilcat_pin_length);
    if (getResources().getBoolean(R.bool.ilcat_keyboard_vibrate)) {
      vibrate();
    }
    
    PasscodeView pinEntry = currentPinbox.getPinEntry();
    if (pinEntry.getText().length() < pinLength) {
      Log.DLog(TAG, "Adding pin digit ..");
      pinEntry.getEditableText().append(Integer.toString(digit));
      if (pinEntry.getEditableText().length() == pinLength) {
        Log.DLog(TAG, "Pin length reached ...");
        boolean continueLoop = true;
        if (currentPinbox.getPinBoxListener() != null) {
          // notify the key listener
          continueLoop = currentPinbox.getPinBoxListener().entered(pinEntry.getText().toString());
          if (continueLoop && focusIndex + 1 < pinboxes.size()) {
            // set the next box to focus
            Log.DLog(TAG, "Moving focus ...");
            // Pre-increments the index before the lookup; the focus listener then sets focusIndex
            // and the current box again from the newly focused box.
            pinboxes.get(++focusIndex).requestFocus();
          }
        }
      }
    } else {
      Log.DLog(TAG, "Pin entry with max length ...");
    }
  }


  /**
   * Loads the fonts and applies the keyboard font to the digit keys.
   */
  public void init() {
    IlcatUtils.loadFonts(getContext());
    oneKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    twoKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    threeKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    fourKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    fiveKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    sixKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    sevenKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    eightKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    nineKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
    zeroKey.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatKeyboardFontFamily));
  }
}
