package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cl.calbemex.ilcat.android.ilcat_request.AuthenticateRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J3, the PIN screen of a payment: a wrong PIN is retried, the third one blocks with 25. The
 * failures are reported through the screen's callback as authenticateOffline reports them, since
 * a typed PIN stops at the vault in this build (README).
 */
@RunWith(RobolectricTestRunner.class)
public class PinappAuthenticateActivityTest {

    @Test
    public void thirdWrongPinBlocks() {
        Activity host = Pins.host();
        ILCAT.getInstance().saveEnrollment("ilcat-1", null, false);
        ILCAT.getInstance().authenticateOffline(new AuthenticateRequest(host));
        // The offline authentication screen opens with request code 29.
        PinappAuthenticateActivity_ screen = Pins.open(host, PinappAuthenticateActivity_.class, 29);
        assertEquals("ilcat-1", screen.ilcatId);
        assertFalse(screen.online);

        String wrong = screen.getString(R.string.authenticatePinOfflineError);
        // Failures one and two: each is reported with code 21, and the screen stays open.
        for (int failure = 1; failure < 3; failure++) {
            screen.sendErrorCallbackOffline(wrong, 21);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(screen.isFinishing());
        // The result is already set to 21 while the screen is still open.
        assertEquals(21, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.infoAuthenticatePinError), screen.infoPinError.getText().toString());

        // The third failure blocks: the screen finishes with 25.
        screen.sendErrorCallbackOffline(wrong, 21);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(25, shadowOf(screen).getResultCode());
    }
}
