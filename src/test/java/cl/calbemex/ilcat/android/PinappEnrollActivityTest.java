/*
 * Opens the create-PIN screen that enrollDeviceOffline starts with request code 1, then types on
 * its keypad. The view switcher shows child 0 for the first PIN and child 1 for the repeat, so the
 * displayed child tells which step the screen is at. openScreen also checks that the user id and
 * the offline flag reached the screen.
 */
package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cl.calbemex.ilcat.android.ilcat_request.EnrollDeviceRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "create PIN" screen: the PIN typed twice, weak and mismatched PINs refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PinappEnrollActivityTest {

    private PinappEnrollActivity_ screen;

    @Before
    public void openScreen() {
        Activity host = Pins.host();
        ILCAT.getInstance().enrollDeviceOffline(new EnrollDeviceRequest(host, "user-1", "0"));
        screen = Pins.open(host, PinappEnrollActivity_.class, 1);
        assertEquals("user-1", screen.userId);
        assertFalse(screen.online);
    }

    @Test
    public void weakPinIsRefused() {
        // A weak first PIN shows the error and keeps the switcher on child 0; the repeat step is
        // never reached.
        Pins.type(screen, "1234");
        assertEquals(screen.getString(R.string.pinWeak), screen.infoPinError.getText().toString());
        assertEquals(View.VISIBLE, screen.infoPinError.getVisibility());
        assertEquals(0, screen.viewSwitcher.getDisplayedChild());
    }

    @Test
    public void mismatchGoesBackToTheFirstPin() {
        // Four accepted digits complete the first entry and switch to child 1.
        Pins.type(screen, "1357");
        assertEquals(1, screen.viewSwitcher.getDisplayedChild());
        // A repeat that differs from 1357 shows the mismatch text, returns to child 0 and leaves
        // the screen open.
        Pins.type(screen, "2468");
        assertEquals(screen.getString(R.string.infoPinError), screen.infoPinError.getText().toString());
        assertEquals(0, screen.viewSwitcher.getDisplayedChild());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backCancelsWithTwelve() {
        // Back finishes without a PIN, with result 12.
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(12, shadowOf(screen).getResultCode());
    }
}
