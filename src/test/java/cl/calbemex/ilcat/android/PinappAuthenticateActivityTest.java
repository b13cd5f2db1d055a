/*
 * Opens the PIN screen that authenticateOffline starts with request code 29, for an offline
 * enrollment without a PIN hash. thirdWrongPinBlocks calls sendErrorCallbackOffline directly and
 * idles after each call. The screen counts these failures itself, which is why openScreen builds a
 * fresh screen for every test. The second test types a PIN and waits for the screen to end on its
 * own.
 */
package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cl.calbemex.ilcat.android.ilcat_request.AuthenticateRequest;
import cl.com.ixdebex.ticketjunaeb.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PIN screen of a payment: a wrong PIN is retried, the third one blocks with 25. The
 * failures are reported through the screen's callback as authenticateOffline reports them, since
 * a typed PIN stops at the vault in this build (README).
 */
@RunWith(RobolectricTestRunner.class)
public class PinappAuthenticateActivityTest {

    private PinappAuthenticateActivity_ screen;

    @Before
    public void openScreen() {
        Activity host = Pins.host();
        // Saved with online false, which is what screen.online reports in the test.
        ILCAT.getInstance().saveEnrollment("ilcat-1", null, false);
        ILCAT.getInstance().authenticateOffline(new AuthenticateRequest(host));
        screen = Pins.open(host, PinappAuthenticateActivity_.class, 29);
    }

    @Test
    public void thirdWrongPinBlocks() {
        assertEquals("ilcat-1", screen.ilcatId);
        assertFalse(screen.online);

        String wrong = screen.getString(R.string.authenticatePinOfflineError);
        // Runs for failures 1 and 2 only. After these two calls the screen stays open with result
        // 21 and shows the PIN error text.
        for (int failure = 1; failure < 3; failure++) {
            screen.sendErrorCallbackOffline(wrong, 21);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(screen.isFinishing());
        assertEquals(21, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.infoAuthenticatePinError), screen.infoPinError.getText().toString());

        // The third failure turns the result into 25 and finishes the screen.
        screen.sendErrorCallbackOffline(wrong, 21);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(25, shadowOf(screen).getResultCode());
    }

    @Test
    public void aTypedPinThatTheVaultCannotCheckEndsWith11() throws Exception {
        Pins.type(screen, "1357");
        // The outcome of a typed PIN arrives later, so the test waits for the screen to finish
        // before reading its result.
        StandIns.await(screen::isFinishing);
        assertEquals(11, shadowOf(screen).getResultCode());
    }
}
