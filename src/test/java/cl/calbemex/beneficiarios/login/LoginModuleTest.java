/*
 * Drives the login screen under Robolectric against the local server that StandIns starts. Setup
 * runs the splash, waits for its config, and builds LoginActivity from the intent the splash
 * started. Each test then types a RUT and a password with StandIns.type and checks the button, the
 * error text, the stored preferences and the secure storage.
 */
package cl.calbemex.beneficiarios.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.beneficiarios.login.activities.LoginActivity;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.activities.SplashActivity;
import stubs.server.CustomerApi;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {

    private SplashActivity splash;
    private LoginActivity login;

    /** The splash of a second run reaches the login screen. */
    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // RefreshListener saves this flag when the walkthrough ends, so with it set the splash
        // goes straight to loading the config.
        Preferences.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "isShowWalkthrough", true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A stored urlRecovery shows that the config load has finished.
        StandIns.await(() -> !Preferences.getPreferenceString(splash, "urlRecovery").isEmpty());
        // Moves the main looper's clock by two seconds so the splash's pending work runs before
        // its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aValidRutAndPasswordLogInAndOpenHome() throws Exception {
        // For 12345678 the mod-11 sum is 8·2+7·3+6·4+5·5+4·6+3·7+2·2+1·3 = 138, which leaves
        // remainder 6, and 11−6 gives the check digit 5.
        StandIns.type(login, "12345678-5", StandIns.PASSWORD);
        Button button = login.findViewById(R.id.login_btn);
        assertEquals("12.345.678-5", ((EditText) login.findViewById(R.id.login_rutEt)).getText().toString());
        assertTrue(button.isEnabled());

        button.performClick();
        StandIns.await(login::isFinishing);

        assertTrue(Preferences.getPreferenceBoolean(login, "isLoggedIn"));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(StandIns.RUT, Preferences.getPreferenceString(login, "userIdentifier"));
        SecureStorage storage = SecureStorage.getInstance(login, "ixdebexPreferences");
        // The password, the session token and the masked e-mail notice are all saved at login; the
        // same masked address appears in the MFA screen's first notice.
        assertEquals(StandIns.PASSWORD, storage.getValueSecureStorage(login, "keyPass"));
        assertTrue(storage.getValueSecureStorage(login, "calbemexSessionToken").contains("accessToken"));
        assertTrue(Preferences.getPreferenceString(login, "IXDEBEX_MFA_CODE_SENT_MSG").contains("u***@correo.cl"));
    }

    @Test
    public void aRutWithAWrongCheckDigitKeepsTheButtonOff() {
        // The same number needs the check digit 5, so 9 fails the check, and the text of
        // Strings.login_rut_error is shown.
        StandIns.type(login, "12345678-9", StandIns.PASSWORD);

        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        assertEquals(login.getString(R.string.login_rut_error), ((TextView) login.findViewById(R.id.login_errorTv)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        StandIns.type(login, "12345678-5", "otra");
        login.findViewById(R.id.login_btn).performClick();
        TextView error = login.findViewById(R.id.login_errorTv);
        StandIns.await(() -> error.getText().length() > 0);

        assertEquals(login.getString(R.string.login_fail), error.getText().toString());
        assertFalse(login.isFinishing());
        // After the refusal the button is enabled again for another try.
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void noNetworkAndABadAnswerShowTheirMessages() throws Exception {
        TextView error = login.findViewById(R.id.login_errorTv);
        StandIns.type(login, "12345678-5", StandIns.PASSWORD);
        // A status-200 answer with an empty JSON body is reported as a service error, not as a
        // refused login.
        StandIns.server.route(CustomerApi.V2 + "auth/login/mfa", (exchange, body) -> StandInServer.json(200, "{}"));
        login.findViewById(R.id.login_btn).performClick();
        StandIns.await(() -> error.getText().length() > 0);
        assertEquals("Error de servicio.", error.getText().toString());

        // With the server stopped, the same click gets the no-internet banner text; the error is
        // cleared first so the wait needs a new message.
        StandIns.server.stop();
        error.setText("");
        login.findViewById(R.id.login_btn).performClick();
        StandIns.await(() -> error.getText().length() > 0);
        assertEquals(login.getString(R.string.banner_nointernet_text), error.getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void recoveryOpensItsPageAndBackLeavesLogin() {
        login.findViewById(R.id.login_passRecoveryBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = login.findViewById(R.id.webView);
        // The page is loaded in the screen's WebView from the local server's address.
        assertEquals(StandIns.server.url() + "/web/recuperar_contrasena", shadowOf(page).getLastLoadedUrl());

        // The first back closes the page and shows the login form again; the second finishes both
        // the login screen and the splash under it.
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.login_btn).isShown());
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertTrue(splash.isFinishing());
    }
}
