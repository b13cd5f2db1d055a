/*
 * Entry screen that hides the action bar, initializes the preferences, login and remote config
 * singletons, and hands control to SplashConfigLoader. Configuration loads at once for a redirect
 * or when the walkthrough has already been shown. Otherwise the walkthrough runs first and a
 * RefreshListener bound to the loader continues afterwards. goToHome starts HomeActivity.
 */
package cl.com.ixdebex.ticketjunaeb.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cl.com.ixdebex.ticketjunaeb.delegates.SplashConfigLoader;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.beneficiarios.common.utils.RemoteConfig;
import cl.calbemex.beneficiarios.login.LoginModule;
import cl.calbemex.ixdebex.modulewalkthrough.WalkthroughModule;

import listeners.RefreshListener;

import app.res.ids.LayoutIds;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Does not call finish() itself. Whether the splash stays in the back stack depends on the
     * flags set on the intent.
     */
    public void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(268533760);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_splash);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        SplashConfigLoader splashConfigLoader = new SplashConfigLoader();
        // The loader needs its activity set before loadConfig or the walkthrough callback uses it.
        splashConfigLoader.activity = this;
        Preferences.getInstance("ixdebexPreferences");
        LoginModule.getInstance();
        RemoteConfig.getInstance();
        Intent intent = getIntent();
        // The redirect extra must be present and true. A missing extra falls through to the
        // walkthrough check, because getBooleanExtra defaults to false.
        if (intent != null && intent.hasExtra("EXTRA_IS_REDIRECT") && intent.getBooleanExtra("EXTRA_IS_REDIRECT", false)) {
            splashConfigLoader.loadConfig();
        } else if (Preferences.getPreferenceBoolean(this, "isShowWalkthrough")) {
            splashConfigLoader.loadConfig();
        } else {
            WalkthroughModule.getInstance(this).performWalkthrough(new RefreshListener(splashConfigLoader, 3));
        }
    }
}
