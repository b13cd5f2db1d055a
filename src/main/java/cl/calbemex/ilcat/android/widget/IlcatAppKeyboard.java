/*
 * On-screen numeric keypad of twelve buttons inflated from ilcat_view_keyboard_custom. Clicks on
 * digit, delete and enter keys go to an OnKeyboardListener, but only after setHostActivity has
 * supplied an activity. registerEditText ties one of that activity's EditTexts to the keypad: it
 * shows the keypad on focus or click, hides it on focus loss, and sets the field's input type to
 * 0. The init flag records show and hide calls, while lock and unlock enable or disable all twelve
 * keys together.
 */
package cl.calbemex.ilcat.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cl.calbemex.ilcat.android.R;

public class IlcatAppKeyboard extends  LinearLayout implements View.OnClickListener {

    /**
     * Host callback for key presses; digit keys pass their one-character string and the delete and
     * enter keys have their own methods.
     */
    public interface OnKeyboardListener {

        public void  onClickKey(String keyValue);

        public void  onDeleteKey();

        public void onEnterKey();

    }

    /** A link to all the buttons so we can manage them */
    private View keyOne,keyTwo,keyThree,keyFour,keyFive,keySix,keySeven,keyEight,keyNine,keyZero,deleteKey,enterKey;
    /** A SparseArray that keeps reference to all digit values */
    private SparseArray<String> keyValues = new SparseArray<>();
    /** We'll use this listener to inform the host of key clicks */
    private OnKeyboardListener listener;

    /**
     * True after construction and after show(), false after hide(); isShow returns it, so it does
     * not reflect visibility changed directly through setVisibility.
     */
    private boolean init;

    /** a hosting activity so we can manage editTexts for a user */
    private Activity hostActivity;

    public boolean isShow() {
        return init;
    }

    public IlcatAppKeyboard(Context context) {
        this(context, null, 0);
    }

    /**
     * Relies on the constructor having bound every key field; it re-enables the digits and the
     * delete and enter keys.
     */
    public void unlock() {
        Log.d("KeyBoard", "unlock()");
        keyOne.setEnabled(true);
        keyTwo.setEnabled(true);
        keyThree.setEnabled(true);
        keyFour.setEnabled(true);
        keyFive.setEnabled(true);
        keySix.setEnabled(true);
        keySeven.setEnabled(true);
        keyEight.setEnabled(true);
        keyNine.setEnabled(true);
        keyZero.setEnabled(true);
        deleteKey.setEnabled(true);
        enterKey.setEnabled(true);
    }

    public void lock() {
        Log.d("KeyBoard", "lock()");
        keyOne.setEnabled(false);
        keyTwo.setEnabled(false);
        keyThree.setEnabled(false);
        keyFour.setEnabled(false);
        keyFive.setEnabled(false);
        keySix.setEnabled(false);
        keySeven.setEnabled(false);
        keyEight.setEnabled(false);
        keyNine.setEnabled(false);
        keyZero.setEnabled(false);
        deleteKey.setEnabled(false);
        enterKey.setEnabled(false);
    }

    public void show(){
        init = true;
        setVisibility(View.VISIBLE);
    }

    public void hide(){
        init = false;
        setVisibility(View.GONE);
    }

    public IlcatAppKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every instance inflates the layout into itself
     * and binds the same twelve buttons. A layout missing one of these ids would leave a null
     * field and fail at setOnClickListener.
     */
    public IlcatAppKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Init KeysView
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ilcat_view_keyboard_custom, this, true);

        // init buttons
        keyOne = findViewById(R.id.button_1);
        keyTwo = findViewById(R.id.button_2);
        keyThree = findViewById(R.id.button_3);
        keyFour = findViewById(R.id.button_4);
        keyFive = findViewById(R.id.button_5);
        keySix = findViewById(R.id.button_6);
        keySeven = findViewById(R.id.button_7);
        keyEight = findViewById(R.id.button_8);
        keyNine = findViewById(R.id.button_9);
        keyZero = findViewById(R.id.button_0);
        deleteKey = findViewById(R.id.button_delete);
        enterKey = findViewById(R.id.button_enter);

        // Set the click listeners
        keyOne.setOnClickListener(this);
        keyTwo.setOnClickListener(this);
        keyThree.setOnClickListener(this);
        keyFour.setOnClickListener(this);
        keyFive.setOnClickListener(this);
        keySix.setOnClickListener(this);
        keySeven.setOnClickListener(this);
        keyEight.setOnClickListener(this);
        keyNine.setOnClickListener(this);
        keyZero.setOnClickListener(this);
        deleteKey.setOnClickListener(this);
        enterKey.setOnClickListener(this);

        // Init KeyValues
        keyValues.put(R.id.button_1, "1");
        keyValues.put(R.id.button_2, "2");
        keyValues.put(R.id.button_3, "3");
        keyValues.put(R.id.button_4, "4");
        keyValues.put(R.id.button_5, "5");
        keyValues.put(R.id.button_6, "6");
        keyValues.put(R.id.button_7, "7");
        keyValues.put(R.id.button_8, "8");
        keyValues.put(R.id.button_9, "9");
        keyValues.put(R.id.button_0, "0");
        keyValues.put(R.id.button_enter, "\n");
        // Starts as shown even though visibility is not changed here.
        init = true;
    }

    @Override
    public void onClick(View view) {
        // With no host activity every click is dropped, delete and enter included, so
        // setHostActivity must come before the keypad is usable.
        if ( hostActivity == null ) return;
        if (view.getId() == R.id.button_delete) {
            // notify a delete
            if (listener != null)
                listener.onDeleteKey();
        } else if (view.getId() == R.id.button_enter) {
            if (listener != null)
                listener.onEnterKey();
        } else {
            // get the value from keyValues
            String value = keyValues.get(view.getId());
            // forward the value to the listener
            if (listener != null)
                listener.onClickKey(value);
        }
    }

    /**
     * Looks the EditText up in the host activity, so setHostActivity must be called first and
     * resid must name an EditText in that activity.
     */
    public void registerEditText(int resid) {
        // Find the EditText 'resid'
        EditText edittext= (EditText) hostActivity.findViewById(resid);
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
                if (hasFocus) {
                    show();
                } else {
                    hide();
                }
            }
        });
        // A click on a field that already has focus fires no focus change, so this listener is
        // what brings the keypad back after hide.
        edittext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        // Disable the standard keyboard (TYPE_NULL)
        edittext.setInputType(0);
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void setHostActivity(Activity host) {
        hostActivity = host;
    }


}
