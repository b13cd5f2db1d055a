/*
 * Shows four four-character card-number entries that are typed through an on-screen ILCAT keypad,
 * and leaves every decision to PinAppEnrollCardIxdebexDelegate. Each entry's text watcher asks the
 * delegate to re-check all four groups, which enables or disables the add button, then moves focus
 * to the next entry once four characters are in. Keypad keys write into whichever entry has focus
 * inside mainContent, and the keypad's enter key runs the same delegate submit as the add button.
 * The delegate reads and changes this activity's protected views directly, so it is built at the
 * end of onCreate, after they are all bound.
 */
package cl.calbemex.mobile.checkout.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.ilcat.android.widget.IlcatAppKeyboard;
import cl.calbemex.mobile.checkout.R;

@Deprecated
public class PinAppEnrollCardIxdebexActivity extends AppCompatActivity {

    /**
     * Created last in onCreate; back, clear, submit and every text change go through it.
     */
    private PinAppEnrollCardIxdebexDelegate delegate;
    protected ImageView ivLogo;
    /**
     * The four groups of the card number; the delegate joins them in this order into one number
     * once each holds four characters.
     */
    protected EditText pinEntry1, pinEntry2, pinEntry3, pinEntry4;
    protected Button btnAddPaymentMethod;
    /**
     * Toggled by the delegate: errorIcon and errorContent for failed requests, errorAddCard for a
     * number that matches a stored card.
     */
    protected View errorIcon, errorContent, errorAddCard;
    protected TextView tvAddPaymentMethodErrorMsg;
    protected RelativeLayout panContent;
    protected RelativeLayout backButton;
    /**
     * mainContent is searched for the focused entry on every keypad key; clearInputs is bound to
     * the errorIcon view rather than a control of its own.
     */
    private View clearInputs, mainContent;
    private IlcatAppKeyboard pinAppKeyboard;

    /**
     * Keypad enter-key path; it reaches the same delegate submit as the add button's listener.
     */
    private void onAddPaymentMethodClick() {
        delegate.onClickAddPaymentMethod();
    }

    /**
     * Checks isShow first, so a tap while the keypad is already hidden does nothing.
     */
    private void hideKeyboard(View v) {
        if (pinAppKeyboard.isShow()) {
            pinAppKeyboard.hide();
        }
    }

    private void onClearInputsClicked(View v) {
        delegate.clearInputs();
    }

    private void onBackClicked(View v) {
        delegate.onBackPressed();
    }

    // The handlers of EnrollCardIxdebexClickListener's actions 0, 1 and 2.
    static void hideKeyboardClick(PinAppEnrollCardIxdebexActivity activity, View v) {
        activity.hideKeyboard(v);
    }

    static void backClick(PinAppEnrollCardIxdebexActivity activity, View v) {
        activity.onBackClicked(v);
    }

    static void clearInputsClick(PinAppEnrollCardIxdebexActivity activity, View v) {
        activity.onClearInputsClicked(v);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open keypad; a press with the keypad hidden goes to
        // the delegate, which broadcasts a user-cancel result and finishes. super is not called
        // here, so the delegate is what closes the screen.
        if (pinAppKeyboard.isShow()) {
            pinAppKeyboard.hide();
        } else {
            delegate.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_enroll_card_ixdebex);
        getSupportActionBar().hide();

        mainContent = (View) findViewById(R.id.mainContent);
        // Tapping the background sends action 0 to the shared click listener; the back button
        // sends 1 and the clear control 2.
        mainContent.setOnClickListener(new EnrollCardIxdebexClickListener(this, 0));

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(new EnrollCardIxdebexClickListener(this, 1));

        btnAddPaymentMethod = (Button) findViewById(R.id.btAddPaymentMethod);
        // Starts disabled; validateEnable turns it on only when all four groups hold four
        // characters.
        btnAddPaymentMethod.setEnabled(false);
        tvAddPaymentMethodErrorMsg = (TextView) findViewById(R.id.tvAddPaymentMethodErrorMsg);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);

        panContent = (RelativeLayout) findViewById(R.id.panContent);
        errorIcon = (View) findViewById(R.id.errorIcon);
        errorContent = (View) findViewById(R.id.errorContent);
        errorAddCard = (View) findViewById(R.id.errorAddCard);

        pinEntry1 = (EditText) findViewById(R.id.pinEntry1);
        // A text input type without setInputType keeps the entries editable and selectable while
        // the ILCAT keypad supplies the keys.
        pinEntry1.setRawInputType(InputType.TYPE_CLASS_TEXT);
        pinEntry1.setTextIsSelectable(true);

        pinEntry2 = (EditText) findViewById(R.id.pinEntry2);
        pinEntry2.setRawInputType(InputType.TYPE_CLASS_TEXT);
        pinEntry2.setTextIsSelectable(true);

        pinEntry3 = (EditText) findViewById(R.id.pinEntry3);
        pinEntry3.setRawInputType(InputType.TYPE_CLASS_TEXT);
        pinEntry3.setTextIsSelectable(true);

        pinEntry4 = (EditText) findViewById(R.id.pinEntry4);
        pinEntry4.setRawInputType(InputType.TYPE_CLASS_TEXT);
        pinEntry4.setTextIsSelectable(true);

        // The reset action hangs on the same icon the delegate shows beside an error.
        clearInputs = (View) findViewById(R.id.errorIcon);
        clearInputs.setOnClickListener(new EnrollCardIxdebexClickListener(this, 2));

        pinAppKeyboard = (IlcatAppKeyboard) findViewById(R.id.keyboard);
        pinAppKeyboard.setHostActivity(this);
        // The keypad types into the group that has focus, and its enter key submits the same way
        // as the add button.
        pinAppKeyboard.setKeyboardListener(new IlcatAppKeyboard.OnKeyboardListener() {
            @Override
            public void onClickKey(String keyValue) {
                // findFocus returns the focused view inside mainContent or null, and only an
                // EditText takes the key, so with nothing focused the key is dropped. Example:
                // pinEntry2 focused with 12 and key 3 gives 123, and the append fires that entry's
                // text watcher.
                if (mainContent.findFocus() instanceof EditText) {
                    ((EditText) mainContent.findFocus()).append(keyValue);
                }
            }

            @Override
            public void onDeleteKey() {
                if (mainContent.findFocus() instanceof EditText) {
                    Editable text = ((EditText) mainContent.findFocus()).getText();
                    // Removes only the last character and leaves an empty entry alone, e.g. 123
                    // becomes 12.
                    if (text.length() > 0) {
                        text.delete(text.length() - 1, text.length());
                    }
                }
            }

            @Override
            public void onEnterKey() {
                onAddPaymentMethodClick();
            }
        });
        pinAppKeyboard.registerEditText(R.id.pinEntry1);
        pinAppKeyboard.registerEditText(R.id.pinEntry2);
        pinAppKeyboard.registerEditText(R.id.pinEntry3);
        pinAppKeyboard.registerEditText(R.id.pinEntry4);

        pinEntry1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including keypad appends and the setText calls in clearInputs,
                // re-checks all four groups and updates the add button.
                delegate.validateEnable();

                // Exactly four characters moves focus on, so after 1234 is typed here the next key
                // lands in pinEntry2.
                if (editable.length() == 4) {
                    pinEntry2.requestFocus();
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        pinEntry2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                delegate.validateEnable();

                if (editable.length() == 4) {
                    pinEntry3.requestFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        pinEntry3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                delegate.validateEnable();

                if (editable.length() == 4) {
                    pinEntry4.requestFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        pinEntry4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                delegate.validateEnable();

                // The last group has no next entry, so filling it closes the keypad instead and
                // leaves the add button for submission.
                if (editable.length() == 4 && pinAppKeyboard.isShow()) {
                    pinAppKeyboard.hide();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        btnAddPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClickAddPaymentMethod();
            }
        });

        // Focus starts in the first group so the first keypad key lands there.
        pinEntry1.requestFocus();

        // Built after every view is bound because the delegate's methods read the fields above;
        // its constructor also reads the payment channel uid from the launch intent.
        delegate = new PinAppEnrollCardIxdebexDelegate(this);
    }
}
