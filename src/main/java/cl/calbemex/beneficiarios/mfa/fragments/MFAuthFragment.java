/*
 * Shows an entry screen for a one-time code and keeps its submit button, border background and
 * notification text in step with what the user types. Views are bound in onCreateView, then
 * onViewCreated builds the delegate and wires the listeners, so every handler runs with the
 * delegate already set. Each text change re-runs validation, which drives the background, the
 * message and the button through toggleError. The submit button, the keyboard Done action and the
 * resend link hand off to the delegate, and other code reads the code or adjusts the border,
 * button and resend notice through the public methods.
 */
package cl.calbemex.beneficiarios.mfa.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.beneficiarios.mfa.R;
import cl.calbemex.beneficiarios.mfa.delegates.MFAuthFragmentDelegate;

import java.util.Locale;

public class MFAuthFragment extends Fragment {

    /**
     * Result of the latest validation; set by toggleError and cleared when the field is emptied.
     */
    private boolean isOtpValid = false;
    /**
     * True while the field holds text, so regaining focus re-runs validation instead of leaving
     * the plain focused border.
     */
    private boolean isOtpValidOnFocus = false;
    private EditText tiMfaCode;
    private Button btnEnterOtp;
    private Button btnGoBack;
    private TextView tvResendOtp;
    private TextView tvResendOtpMsg;
    private TextView tvMfaNotificationText;
    private ConstraintLayout clMfaLayout;
    private MFAuthFragmentDelegate delegate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mfauth, container, false);
        this.tiMfaCode = view.findViewById(R.id.tiMfaCode);
        btnEnterOtp = view.findViewById(R.id.btnEnterOtp);
        btnGoBack = view.findViewById(R.id.btnGoBack);
        tvResendOtp = view.findViewById(R.id.tvResendOtp);
        tvResendOtpMsg = view.findViewById(R.id.tvResendOtpMessage);
        tvMfaNotificationText = view.findViewById(R.id.tvMfaNotificationText);
        clMfaLayout = view.findViewById(R.id.clMfaLayout);

        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the listeners are attached, since the click and editor handlers
        // dereference it.
        delegate = new MFAuthFragmentDelegate(this);
        addTextListeners();
        addClickListeners();
    }

    public void addTextListeners() {
        // On focus the focused border is drawn first; for a non-empty field, validation then
        // repaints it as normal or error.
        this.tiMfaCode.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                grabFocusOtp();
                if (isOtpValidOnFocus) {
                    validateOtpText();
                }
            }
        });

        this.tiMfaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text resets both flags and disables the button without showing a message,
                // so clearing the field, as the resend link does, leaves no error visible.
                if (s.toString().isEmpty()) {
                    isOtpValidOnFocus = false;
                    isOtpValid = false;
                    toggleValidateOtpButton(false);
                } else {
                    // Typing hides the resend notice that toggleResendOtpMessage may have shown.
                    tvResendOtpMsg.setVisibility(View.INVISIBLE);
                    isOtpValidOnFocus = true;
                    // Validation sets the button, so it stays disabled for invalid text.
                    validateOtpText();
                }
            }
        });

        tiMfaCode.setOnEditorActionListener(this::handleEditorAction);
    }

    public void addClickListeners() {
        this.btnEnterOtp.setOnClickListener(this::handleSendOtpClick);
        this.btnGoBack.setOnClickListener(this::handleForceLogoutClick);
        this.tvResendOtp.setOnClickListener(this::handleRequestNewOtpClick);
    }

    private void handleSendOtpClick(View v) { this.delegate.onClickSendOTPCode(); }
    private void handleForceLogoutClick(View v) { this.delegate.forceLogout(); }
    /**
     * Clearing the text first fires afterTextChanged with an empty string, which disables the
     * button before the delegate requests a new code.
     */
    private void handleRequestNewOtpClick(View v) { this.tiMfaCode.setText(""); this.delegate.onClickRequestNewOTPCode(); }

    /**
     * Submits on Done or an unspecified action only while the button is enabled, that is, when the
     * last validation passed. Returning false leaves the action unconsumed, so the keyboard's
     * default handling still runs.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (btnEnterOtp.isEnabled()) {
                performOTPValidation();
            }
        }
        return false;
    }

    private void performOTPValidation() {
        // Disabling first means a second Done press finds the button off and is ignored until
        // something enables it again.
        btnEnterOtp.setEnabled(false);
        delegate.onClickSendOTPCode();
    }

    /**
     * Sets the border, the message, isOtpValid and the button together; a true value also hides
     * the message by passing null.
     */
    private void toggleError(String message, boolean value) {
        if(value) {
            this.clMfaLayout.setBackground(getResources().getDrawable(R.drawable.login_et_normal));
            this.isOtpValid = true;
            showMessage(null, true);
        } else {
            this.clMfaLayout.setBackground(getResources().getDrawable(R.drawable.login_et_error));
            this.isOtpValid = false;
            showMessage(message, false);
        }
        this.toggleValidateOtpButton(value);
    }

    /**
     * Checks run in order and stop at the first failure, and each passing check resets the view to
     * the valid state, so the outcome is that of the last check reached. Example: "12345678901"
     * passes the blank check, then fails the length check (11 > 10), shows the format message and
     * disables the button; "12a" passes the blank and length checks but fails the numeric one.
     */
    private void validateOtpText() {
        String otpCode = this.tiMfaCode.getText().toString();

        if (!GenericUtils.isBlank(otpCode)) {
            toggleError(null, true);
        } else {
            toggleError("El código no puede estar vacío", false);
            return;
        }

        // Only an upper bound of ten characters is enforced; any shorter code passes this step.
        if (otpCode.length() <= 10) {
            toggleError(null, true);
        } else {
            toggleError("Formato de código incorrecto", false);
            return;
        }

        if (GenericUtils.isNumeric(otpCode)) {
            toggleError(null, true);
        } else {
            toggleError("Formato de código es incorrecto", false);
        }
    }

    public void grabFocusOtp () {
        this.clMfaLayout.setBackground(getResources().getDrawable(R.drawable.login_et_focused));
    }

    /**
     * The colour follows isSuccess; a null message hides the text, and because the view becomes
     * INVISIBLE rather than GONE, it keeps its space in the layout.
     */
    public void showMessage(String message, boolean isSuccess) {
        if (isSuccess) {
            this.tvMfaNotificationText.setTextColor(Color.WHITE);
        } else {
            this.tvMfaNotificationText.setTextColor(Color.RED);
        }

        if (message != null) {
            tvMfaNotificationText.setTextLocale(new Locale("es", "ES"));
            this.tvMfaNotificationText.setText(message);
            this.tvMfaNotificationText.setVisibility(View.VISIBLE);
        } else {
            this.tvMfaNotificationText.setVisibility(View.INVISIBLE);
        }
    }

    public void showErrorOtpEditText() {
        clMfaLayout.setBackground(getResources().getDrawable(R.drawable.login_et_error));
    }

    public void hideErrorOtpEditText() {
        clMfaLayout.setBackground(getResources().getDrawable(R.drawable.login_et_normal));
    }

    /**
     * Returns the raw text, untrimmed and not validated.
     */
    public String getOtpCode() {
        return this.tiMfaCode.getText().toString();
    }

    public void toggleValidateOtpButton(boolean enable) {
        this.btnEnterOtp.setEnabled(enable);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout from shifting when the notice toggles.
     */
    public void toggleResendOtpMessage(boolean enable) {
        if (enable) {
            tvResendOtpMsg.setVisibility(View.VISIBLE);
        } else {
            tvResendOtpMsg.setVisibility(View.INVISIBLE);
        }
    }
}
