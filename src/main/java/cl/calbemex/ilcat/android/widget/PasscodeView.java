package cl.calbemex.ilcat.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of a Pinbox that holds the typed PIN; digits come from the on-screen keys.
 */
public class PasscodeView extends AppCompatEditText {
    /**
     * These constructors only pass through, so the view can be inflated from a layout.
     */
    public PasscodeView(Context context) {
        super(context);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasscodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
