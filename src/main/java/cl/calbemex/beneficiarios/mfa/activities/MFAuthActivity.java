package cl.calbemex.beneficiarios.mfa.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.beneficiarios.mfa.R;
import cl.calbemex.beneficiarios.mfa.delegates.MFAuthDelegate;
import cl.calbemex.beneficiarios.mfa.interfaces.MFAuthLogoutCallback;
import cl.calbemex.beneficiarios.mfa.interfaces.MFAuthNavigationCallback;

/**
 * Host screen of the e-mail code after login; navigation requests from its fragment are passed to
 * MFAuthDelegate. The code cannot be skipped: back closes the session.
 */
public class MFAuthActivity extends AppCompatActivity implements MFAuthNavigationCallback, MFAuthLogoutCallback {

    public MFAuthDelegate delegate;
    public FrameLayout viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mfauth);
        viewHolder = findViewById(R.id.mfa_viewHolder);
        // Created after viewHolder is set, because the delegate places the code screen in it.
        delegate = new MFAuthDelegate(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called: back does not simply close the screen, it ends the session first.
        delegate.logout();
    }

    @Override
    public void onMFAuthRequestSuccess() {
        // The only place that reports true; every other exit reports false.
        delegate.notifyFinishOperation(true);
    }

    @Override
    public void showMFAuthentication() {
        delegate.showMFAuthentication();
    }

    @Override
    public void onMFAuthSessionExpired(String message) {
        delegate.showSessionExpired(message);
    }

    @Override
    public void notifyFinishOperation(Boolean result) {
        delegate.notifyFinishOperation(result);
    }

    @Override
    public void onLogoutSuccess() {
        // Both logout outcomes report false and return to the login, so the caller never sees a
        // completed code check.
        delegate.notifyFinishOperation(false);
        delegate.goToLogin();
    }

    @Override
    public void onLogoutError() {
        delegate.notifyFinishOperation(false);
        delegate.goToLogin();
    }
}
