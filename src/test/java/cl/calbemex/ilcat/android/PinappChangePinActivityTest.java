/*
 * Opens the change-PIN screen that changePinOffline starts with request code 3, then types on its
 * keypad with Pins.type. Every four digits fill one step, in order: old PIN, new PIN, repeated new
 * PIN. The oldPinText and newPinText fields and the visible field show where the screen has
 * stopped. Each check happens before anything is sent, so the screen never finishes in these
 * tests.
 */
package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cl.calbemex.ilcat.android.ilcat_request.ChangePinRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * The change-PIN screen: old, new and repeated PIN; the same PIN, a mismatch and a weak PIN
 * are refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PinappChangePinActivityTest {

    private PinappChangePinActivity_ screen;

    @Before
    public void openScreen() {
        Activity host = Pins.host();
        ILCAT.getInstance().changePinOffline(new ChangePinRequest(host));
        screen = Pins.open(host, PinappChangePinActivity_.class, 3);
    }

    @Test
    public void samePinStartsOver() {
        // The digits 1357 are typed three times as old, new and repeat. A new PIN equal to the old
        // one sends the screen back to the old-PIN step.
        Pins.type(screen, "135713571357");
        assertEquals(screen.getString(R.string.infoSamePinError), screen.infoPinError.getText().toString());
        assertEquals(View.VISIBLE, screen.oldPin.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void mismatchKeepsTheOldPin() {
        // The digits are old 1357, new 2468 and repeat 2469. The mismatch returns to the new-PIN
        // step while the old PIN is kept.
        Pins.type(screen, "135724682469");
        assertEquals(screen.getString(R.string.infoPinError), screen.infoPinError.getText().toString());
        assertEquals(View.VISIBLE, screen.newPin.getVisibility());
        assertEquals("1357", screen.oldPinText);
    }

    @Test
    public void comingBackAtTheRepeatedPinAsksForTheNewPinAgain() {
        // A second controller is built from the same intent so the test can pause and resume it;
        // it replaces the screen from openScreen.
        ActivityController<PinappChangePinActivity_> controller = Robolectric.buildActivity(PinappChangePinActivity_.class, screen.getIntent()).setup();
        screen = controller.get();
        Pins.type(screen, "13572468");
        // Paused and resumed while at the repeat step, after old 1357 and new 2468.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // These four digits land in the new-PIN step, not the repeat. That is shown by newPinText
        // and by the repeat field being shown next.
        Pins.type(screen, "2468");
        assertEquals("2468", screen.newPinText);
        assertEquals(View.VISIBLE, screen.confirmNewPin.getVisibility());
    }

    @Test
    public void weakNewPinIsRefused() {
        // Old PIN 1357 is accepted, then 1111 is refused as the new PIN and the screen stays at
        // that step.
        Pins.type(screen, "13571111");
        assertEquals(screen.getString(R.string.pinWeak), screen.infoPinError.getText().toString());
        assertEquals(View.VISIBLE, screen.newPin.getVisibility());
    }
}
