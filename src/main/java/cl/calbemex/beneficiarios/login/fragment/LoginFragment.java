/*
 * Runs the login screen: it collects a RUT and a password, checks them as the user types and moves
 * between fields, and enables the login button only while both are valid. onCreateView binds the
 * views, then onViewCreated creates the delegate and wires the listeners, so that order is
 * required. The validity flags are shared by both fields' listeners. Tapping login shows a
 * progress dialog and hands off to the delegate. The public show/hide methods then put the outcome
 * back on screen and re-enable the button.
 */
package cl.calbemex.beneficiarios.login.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.analytics.FirebaseAnalyticsModule;
import cl.calbemex.beneficiarios.login.delegates.LoginFragmentDelegate;

import com.google.android.material.textfield.TextInputLayout;

import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

public class LoginFragment extends Fragment {
    private static final String TAG = LoginFragment.class.getSimpleName();
    private Button logIn;
    private EditText rut;
    private EditText pass;
    private Button passRecovery;
    private ProgressDialog progress;
    private ConstraintLayout rutLayout;
    private TextInputLayout passLayout;
    private Button signIn;
    private TextView error;
    private ConstraintLayout errorLayout;
    private TextView tvVersion;
    /**
     * Both flags must be true before enableLogin runs. Clearing either field resets its flag to
     * false.
     */
    private boolean isValidRut = false;
    private boolean isValidPass = false;
    /**
     * These are set while a field holds text. When focus moves to the other field, the field that
     * was left is then validated. They are cleared when the field is emptied, so an empty field is
     * not marked in error just because focus left it.
     */
    private boolean isValidateOnFocusRut = false;
    private boolean isValidateOnFocusPass = false;
    private LoginFragmentDelegate delegate;


    /**
     * The password is validated on every edit. The RUT is validated only once focus arrives here.
     */
    private void addBehaviourPass() {
        pass.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                grabFocusPass();
                if(isValidateOnFocusRut) {
                    validateRut();
                }
            }
        });
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty password disables login with no message. Any error text already shown
                // stays as it is.
                if(s.toString().isEmpty()) {
                    isValidateOnFocusPass = false;
                    isValidPass = false;
                    disableLogin("");
                } else {
                    isValidateOnFocusPass = true;
                    validatePass();
                }
            }
        });
        pass.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers hardware Enter as well as the keyboard's Done action. Login runs
            // only if the button is enabled, which means both fields are valid. Returning false
            // leaves the event to the default handling.
            if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL)) {
                if(logIn.isEnabled()) {
                    performLogIn();
                }
            }
            return false;
        });
    }

    /**
     * Unlike the password, the RUT is not checked while typing. A non-empty RUT is only marked for
     * checking when the password field gains focus.
     */
    private void addBehaviourRut() {
        rut.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                grabFocusRut();
                if(isValidateOnFocusPass) {
                    validatePass();
                }
            }
        });
        rut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().isEmpty()) {
                    isValidateOnFocusRut = false;
                    isValidRut = false;
                    disableLogin("");
                }else {
                    isValidateOnFocusRut = true;
                }
            }
        });
    }

    /**
     * A blank message only disables the button and leaves the error area's visibility unchanged.
     */
    private void disableLogin(String errorText) {
        if(!GenericUtils.isBlank(errorText)) {
            error.setText(errorText);
            errorLayout.setVisibility(View.VISIBLE);
        }
        logIn.setEnabled(false);
    }

    private void enableLogin() {
        errorLayout.setVisibility(View.GONE);
        error.setText("");
        logIn.setEnabled(true);
    }

    /**
     * The button is disabled first so repeated taps cannot start a second login while the delegate
     * works. showStatusError re-enables it.
     */
    private void performLogIn() {
        hideStatusError();
        logIn.setEnabled(false);
        showProgressDialog();
        delegate.onClickLoginMFAuth();
    }

    private void showProgressDialog() {
        // The dialog is indeterminate and kept in progress so that hideProgressDialog can dismiss
        // it later.
        progress = ProgressDialog.show(getActivity(), "", getString(R.string.progress_message_generic), true);
    }

    /**
     * The password is only checked for being non-blank. Login is enabled only if the RUT has
     * already passed its check.
     */
    private void validatePass() {
        if(GenericUtils.isBlank(pass.getText().toString())) {
            passLayout.setBackground(getResources().getDrawable(Drawables.login_et_error));
            isValidPass = false;
            disableLogin("");
        }else {
            passLayout.setBackground(getResources().getDrawable(Drawables.login_et_normal));
            isValidPass = true;
            if(isValidRut) {
                enableLogin();
            }
        }
    }

    /**
     * A failed RUT check sets its error background and message. A passing RUT has its text
     * rewritten into the formatted form.
     */
    private void validateRut() {
        String rutStr = rut.getText().toString();
        if(!GenericUtils.isValidRut(rutStr)) {
            rutLayout.setBackground(getResources().getDrawable(Drawables.login_et_error));
            isValidRut = false;
            disableLogin(getString(Strings.login_rut_error));
        }else {
            rutLayout.setBackground(getResources().getDrawable(Drawables.login_et_normal));
            // setText fires the RUT watcher again. Because the text is not empty, the watcher only
            // sets isValidateOnFocusRut back to true.
            rut.setText(GenericUtils.formatPrettyRut(rutStr));
            error.setText("");
            isValidRut = true;
            if(isValidPass) {
                enableLogin();
            }
        }
    }

    public String getPass() {
        return pass.getText().toString();
    }

    /**
     * The text is returned as shown. Once validated, this is the form produced by formatPrettyRut.
     */
    public String getRut() {
        return rut.getText().toString();
    }

    /**
     * Highlights the password field and resets the RUT field to normal. Any error background on
     * either field is overwritten.
     */
    public void grabFocusPass() {
        passLayout.setBackground(getResources().getDrawable(Drawables.login_et_focused));
        rutLayout.setBackground(getResources().getDrawable(Drawables.login_et_normal));
    }

    public void grabFocusRut() {
        rutLayout.setBackground(getResources().getDrawable(Drawables.login_et_focused));
        passLayout.setBackground(getResources().getDrawable(Drawables.login_et_normal));
    }

    public void hideErrorEditText() {
        passLayout.setBackground(getResources().getDrawable(Drawables.login_et_normal));
        rutLayout.setBackground(getResources().getDrawable(Drawables.login_et_normal));
    }

    /**
     * progress stays null until the first login attempt, so the null check is needed.
     */
    public void hideProgressDialog() {
        if(progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Clears field error backgrounds, the dialog and the message, but leaves the button's enabled
     * state alone.
     */
    public void hideStatusError() {
        hideErrorEditText();
        hideProgressDialog();
        errorLayout.setVisibility(View.GONE);
        error.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The error area starts hidden. Views are bound here so the listeners added in
        // onViewCreated can use the fields.
        View view = inflater.inflate(Layouts.fragment_login, container, false);
        logIn = (Button) view.findViewById(Ids.login_btn);
        rut = (EditText) view.findViewById(Ids.login_rutEt);
        pass = (EditText) view.findViewById(Ids.login_passEt);
        passRecovery = (Button) view.findViewById(Ids.login_passRecoveryBtn);
        signIn = (Button) view.findViewById(Ids.login_signInBtn);
        error = (TextView) view.findViewById(Ids.login_errorTv);
        errorLayout = (ConstraintLayout) view.findViewById(Ids.login_errorConstaintLayout);
        rutLayout = (ConstraintLayout) view.findViewById(Ids.login_rutLayout);
        passLayout = (TextInputLayout) view.findViewById(Ids.login_passLayout);
        errorLayout.setVisibility(View.GONE);
        tvVersion = view.findViewById(Ids.tvVersionApp);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on every resume, with the login event id and the class name as
        // the screen class.
        FirebaseAnalyticsModule firebase = new FirebaseAnalyticsModule(getContext());
        firebase.setCurrentScreenModule(EventEnum.LOGIN_TRJ.getIdEvent(), TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new delegate is created for each view creation and receives this fragment.
        delegate = new LoginFragmentDelegate(this);
        addBehaviourRut();
        addBehaviourPass();
        signIn.setOnClickListener(v -> delegate.onSignUp());
        passRecovery.setOnClickListener(v -> delegate.onRecovery());
        logIn.setOnClickListener(v -> performLogIn());
        String version = AndroidUtils.getAppVersion(getContext());
        // The app version is inserted into the version_app string resource.
        tvVersion.setText(getString(R.string.version_app, version));

        delegate.validateNotificationPermissions();
    }

    public void showErrorEditText() {
        rutLayout.setBackground(getResources().getDrawable(Drawables.login_et_error));
        passLayout.setBackground(getResources().getDrawable(Drawables.login_et_error));
    }

    /**
     * Marks both fields as errors, dismisses the dialog and re-enables login so the user can
     * retry. A blank message leaves the error area as it is.
     */
    public void showStatusError(String error) {
        showErrorEditText();
        hideProgressDialog();
        if(!GenericUtils.isBlank(error)) {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.error.setText(error);
        }
        logIn.setEnabled(true);
    }
}
