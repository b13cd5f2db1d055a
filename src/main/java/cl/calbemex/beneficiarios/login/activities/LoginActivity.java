/*
 * Hosts the login screens in one FrameLayout and forwards every navigation call, including back
 * presses, to a LoginDelegate.
 */
package cl.calbemex.beneficiarios.login.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import cl.calbemex.beneficiarios.login.delegates.LoginDelegate;
import cl.calbemex.beneficiarios.login.interfaces.LoginNavigationCallback;

import androidx.appcompat.app.AppCompatActivity;

import res.IdRes;
import res.LayoutRes;

public class LoginActivity extends AppCompatActivity implements LoginNavigationCallback {

    private LoginDelegate delegate;

    public FrameLayout viewHolder;


    @Override
    public void goToWebView(String uri) {
        delegate.goToWebView(uri);
    }

    @Override
    public void notifyFinishOperation(Boolean result) {
        delegate.notifyFinishOperation(result);
    }

    @Override
    public void onBackPressed() {
        delegate.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title-bar request comes before setContentView, as Android requires window features
        // to be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.activity_login);

        // viewHolder must be set before the delegate is built, because the LoginDelegate
        // constructor immediately places LoginFragment into it.
        viewHolder = findViewById(IdRes.login_viewHolder);
        delegate = new LoginDelegate(this);
    }

    @Override
    public void performLogin() {
        delegate.performLogin();
    }
}
