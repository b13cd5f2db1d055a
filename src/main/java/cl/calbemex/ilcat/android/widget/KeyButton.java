/*
 * Plain Button subclass that only forwards the three standard view constructors and adds no
 * behavior; Keyboard uses it for its digit keys.
 */
package cl.calbemex.ilcat.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class KeyButton extends Button {
    public KeyButton(Context context) {
        super(context);
    }

    public KeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
