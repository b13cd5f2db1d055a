/*
 * TextView that spreads letters apart by inserting a non-breaking space between each pair of
 * characters and squeezing each space with a horizontal scale span. Every setText goes through
 * applySpacing, while getText returns the text as it was given rather than the padded copy that is
 * displayed.
 */
package cl.calbemex.beneficiarios.common.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LetterSpacingTextView extends AppCompatTextView {

    /**
     * Scale input for the gap spans: each gap is drawn at (spacing + 1) / 10 of a normal space
     * width.
     */
    private float spacing = Spacing.NORMAL;
    /**
     * The unpadded text, kept so that getText and later re-spacing work from the input and not
     * from the displayed copy.
     */
    private CharSequence originalText;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The BufferType argument is not used; the displayed text is always rebuilt as spannable.
        originalText= text;
        applySpacing();
    }

    private void applySpacing() {

        // A null text leaves the display unchanged and skips the rebuild.
        if (this.originalText == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            // A space goes only between characters, so "abc" becomes "a b c", with no space after
            // the last character.
            if (i+1 < originalText.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // Characters sit at even indexes and spaces at odd ones, so stepping by 2 from index 1
        // touches only the spaces. For "abc", spans go at indexes 1 and 3. With spacing 0 each gap
        // is 0.1 of a space wide; with spacing 9 it is full width.
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((this.spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls the superclass directly because calling this class's setText would overwrite
        // originalText with the padded text and loop back into applySpacing.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public class Spacing {
        public static final float NORMAL = 0;
    }
}
