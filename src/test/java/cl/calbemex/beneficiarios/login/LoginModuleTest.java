package cl.calbemex.beneficiarios.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.beneficiarios.common.dto.LoginBaseResponse;
import cl.calbemex.beneficiarios.login.activities.LoginActivity;
import cl.calbemex.beneficiarios.login.interfaces.LoginCallback;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {

    private final int[] results = {0, 0};
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Preferences.getInstance("ixdebexPreferences");
        LoginModule.performLogin(caller, new LoginCallback() {
            @Override
            public void onLoginSuccess() {
                results[0]++;
            }

            @Override
            public void onLoginCancel(LoginBaseResponse response) {
                results[1]++;
            }
        });
        Intent started = shadowOf(caller).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    private void type(String rut, String password) {
        EditText rutField = login.findViewById(R.id.login_rutEt);
        EditText passField = login.findViewById(R.id.login_passEt);
        rutField.requestFocus();
        rutField.setText(rut);
        passField.requestFocus();
        passField.setText(password);
    }

    @Test
    public void aValidRutAndPasswordLogIn() throws Exception {
        type("12345678-5", StandIns.PASSWORD);
        Button button = login.findViewById(R.id.login_btn);
        assertEquals("12.345.678-5", ((EditText) login.findViewById(R.id.login_rutEt)).getText().toString());
        assertTrue(button.isEnabled());

        button.performClick();
        StandIns.await(() -> results[0] == 1);

        assertTrue(login.isFinishing());
        assertEquals(StandIns.RUT, Preferences.getPreferenceString(login, "userIdentifier"));
        SecureStorage storage = SecureStorage.getInstance(login, "ixdebexPreferences");
        assertEquals(StandIns.PASSWORD, storage.getValueSecureStorage(login, "keyPass"));
        assertTrue(storage.getValueSecureStorage(login, "calbemexSessionToken").contains("accessToken"));
        assertTrue(Preferences.getPreferenceString(login, "IXDEBEX_MFA_CODE_SENT_MSG").contains("u***@correo.cl"));
    }

    @Test
    public void aRutWithAWrongCheckDigitKeepsTheButtonOff() {
        type("12345678-9", StandIns.PASSWORD);

        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        assertEquals(login.getString(R.string.login_rut_error), ((TextView) login.findViewById(R.id.login_errorTv)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        type("12345678-5", "otra");
        login.findViewById(R.id.login_btn).performClick();
        TextView error = login.findViewById(R.id.login_errorTv);
        StandIns.await(() -> error.getText().length() > 0);

        assertEquals(login.getString(R.string.login_fail), error.getText().toString());
        assertEquals(0, results[0]);
        assertFalse(login.isFinishing());
    }
}
