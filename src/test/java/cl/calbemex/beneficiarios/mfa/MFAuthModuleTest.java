/*
 * Checks the e-mail code step that follows login. Setup logs in through StandIns, opens
 * HomeActivity, and builds MFAuthActivity from the intent the home screen started. The send helper
 * types a code, clears the notice and clicks enter, then waits until the screen closes or a new
 * notice appears. The tests use it to cover the right code, spent attempts, resending and a lost
 * session.
 */
package cl.calbemex.beneficiarios.mfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.beneficiarios.mfa.activities.MFAuthActivity;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.activities.SplashActivity;
import cl.com.ixdebex.ticketjunaeb.onboarding.OnBoardingActivity;
import stubs.server.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class MFAuthModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MFAuthActivity screen;

    /** Logs in; the home screen then asks for the e-mail code. */
    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.logIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        screen = Robolectric.buildActivity(MFAuthActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private String send(String code) throws Exception {
        TextView notice = screen.findViewById(R.id.tvMfaNotificationText);
        ((EditText) screen.findViewById(R.id.tiMfaCode)).setText(code);
        // Cleared first so the wait cannot pass on the previous message.
        notice.setText("");
        screen.findViewById(R.id.btnEnterOtp).performClick();
        StandIns.await(() -> screen.isFinishing() || notice.getText().length() > 0);
        return notice.getText().toString();
    }

    @Test
    public void theCodeSentByMailAuthenticatesAndOnboardingFollows() throws Exception {
        assertEquals("Enviamos un código a u***@correo.cl", ((TextView) screen.findViewById(R.id.tvMfaNotificationText)).getText().toString());
        // CustomerApi.code returns the code the server currently holds for this RUT.
        send(CustomerApi.code(StandIns.RUT));

        assertTrue(screen.isFinishing());
        assertTrue(IxdebexUtils.isAuthenticated(app));
        assertFalse(SecureStorage.getInstance(app, "ixdebexPreferences").getValueSecureStorage(app, "loginToken").isEmpty());
        // The login token's lifetime is stored as the string 1800.
        assertEquals("1800", SecureStorage.getInstance(app, "ixdebexPreferences").getValueSecureStorage(app, "loginTokenExpire"));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Onboarding comes next; CallbackReceiver only sets isShowOnboarding once onboarding
        // reports a finished result.
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodesAreRefusedUntilTheAttemptsRunOut() throws Exception {
        String right = CustomerApi.code(StandIns.RUT);
        // Any six-digit code other than the right one; 111111 is swapped for 222222 when it
        // happens to be the right code.
        String wrong = right.equals("111111") ? "222222" : "111111";
        // A code that is not all digits cannot be sent.
        ((EditText) screen.findViewById(R.id.tiMfaCode)).setText("12a");
        assertFalse(screen.findViewById(R.id.btnEnterOtp).isEnabled());

        // A refused code enables the button again for another try.
        assertEquals("El código no es válido", send(wrong));
        assertTrue(screen.findViewById(R.id.btnEnterOtp).isEnabled());
        // After this second refused code, the third send already gets the limit message.
        send(wrong + "0");
        assertEquals("Superaste el número de intentos", send(wrong));
        // The spent code refuses even the right one.
        assertEquals("Superaste el número de intentos", send(right));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewCodeIsSentOnlyAfterAWait() throws Exception {
        String first = CustomerApi.code(StandIns.RUT);
        TextView notice = screen.findViewById(R.id.tvMfaNotificationText);
        screen.findViewById(R.id.tvResendOtp).performClick();
        // A resend right after the first code is held back with a wait message.
        StandIns.await(() -> notice.getText().toString().startsWith("Debes esperar"));

        // The server's clock moves past the wait.
        CustomerApi.SESSIONS.values().forEach(session -> session.codeSentAt -= CustomerApi.RESEND_WAIT_SECONDS * 1000L);
        screen.findViewById(R.id.tvResendOtp).performClick();
        StandIns.await(() -> notice.getText().toString().startsWith("Enviamos un nuevo código"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvResendOtpMessage).getVisibility());
        // The resend issues a new code, and the earlier one is refused after it.
        assertNotEquals(first, CustomerApi.code(StandIns.RUT));
        assertEquals("El código no es válido", send(first));
    }

    @Test
    public void anExpiredSessionLogsOutAndGoesBackToTheStart() throws Exception {
        // Without sessions the server no longer knows this login, so the entered code ends in the
        // session-expired dialog.
        CustomerApi.SESSIONS.clear();
        ((EditText) screen.findViewById(R.id.tiMfaCode)).setText("123456");
        screen.findViewById(R.id.btnEnterOtp).performClick();
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof IxdebexDialog);
        // The logout is checked only after the dialog is dismissed and the screen finishes.
        ShadowDialog.getLatestDialog().dismiss();
        StandIns.await(screen::isFinishing);

        assertFalse(Preferences.getPreferenceBoolean(app, "isLoggedIn"));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("EXTRA_IS_REDIRECT", false));
    }
}
