/*
 * Compound LinearLayout that pairs an info label with a PasscodeView for PIN entry and holds a
 * listener for entered PINs. The attribute constructors read the label text from XML. init() then
 * applies that text, sets the PIN font on both views and turns on password masking. pinInfoLabel
 * and pinEntry must be set before init() or getText() is called.
 */
package cl.calbemex.ilcat.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.calbemex.ilcat.android.R;
import cl.calbemex.ilcat.android.util.IlcatUtils;

public class Pinbox extends LinearLayout {

    protected TextView pinInfoLabel;

    protected PasscodeView pinEntry;

    private String infoLabelText;

    protected int pinLength;

    private PinBoxListener listener;

    public Pinbox(Context context) {
        super(context);
    }

    public String getText() {
        // Reads the entry's current contents; it throws if pinEntry has not been bound yet.
        return pinEntry.getText().toString();
    }

    public void init() {
        pinInfoLabel.setText(infoLabelText);
        pinInfoLabel.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatPinInfoLabelFontFamily));
        pinEntry.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatPinInfoLabelFontFamily));
        // Masks the typed digits on screen with password dots, while getText() still returns the
        // real characters.
        pinEntry.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public Pinbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Pinbox, 0,0);
        // Null when the attribute is missing from the XML; the single-argument constructor also
        // leaves it null, so init() then shows an empty label.
        infoLabelText = attributes.getString(R.styleable.Pinbox_pin_info_label_text);
    }

    public Pinbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Pinbox, 0,0);
        infoLabelText = attributes.getString(R.styleable.Pinbox_pin_info_label_text);
    }

    public PinBoxListener getPinBoxListener() {
        return listener;
    }

    public PasscodeView getPinEntry() {
        return pinEntry;
    }

    public TextView getPinInfoLabel() {
        return pinInfoLabel;
    }

    public void setPinBoxListener(PinBoxListener listener) {
        this.listener = listener;
    }

    public interface PinBoxListener {

        /**
         * Called with the PIN that has been entered.
         * 
         * @param pin
         *            The PIN which has been entered
         */
        boolean entered(String pin);

    }

}
