/*
 * Switches LoginActivity between the login fragment and a web view fragment, and ends the activity
 * with a result broadcast. isShowLogin records which fragment is shown, and back presses depend on
 * it. From the web view, back returns to the login fragment; from the login fragment, back
 * finishes with a false result.
 */
package cl.calbemex.beneficiarios.login.delegates;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.beneficiarios.common.fragments.IxdebexWebViewFragment;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.login.activities.LoginActivity;
import cl.calbemex.beneficiarios.login.fragment.LoginFragment;

public class LoginDelegate {
    private static String TAG = LoginDelegate.class.getSimpleName();

    private LoginActivity view;
    private boolean isShowLogin;

    public LoginDelegate(LoginActivity view) {
        this.view = view;

        performLogin();
    }

    public void goToWebView(String uri) {

        Bundle args = new Bundle();
        args.putString("EXTRA_URI", uri);
        args.putBoolean("EXTRA_FROM_LOGIN", true);

        Fragment fragment = new IxdebexWebViewFragment();
        fragment.setArguments(args);

        IxdebexUtils.replaceFragment(view, view.viewHolder, fragment);
        isShowLogin = false;
    }

    public void notifyFinishOperation(boolean result) {
        // The action and the EXTRA_RESULT key are the ones read by the receiver in
        // LoginModule.performLogin; the broadcast goes out before finish().
        Intent data = new Intent("receiverFilterLogin");
        data.putExtra("EXTRA_RESULT", result);

        AndroidUtils.sendIntent(view, data);
        view.finish();
    }

    public void onBackPressed() {
        if (!isShowLogin) {
            isShowLogin = true;
            performLogin();
        } else {
            notifyFinishOperation(false);
        }
    }

    public void performLogin() {
        Fragment fragment = new LoginFragment();

        IxdebexUtils.replaceFragment(view, view.viewHolder, fragment);
        isShowLogin = true;
    }
}
