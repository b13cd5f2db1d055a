/*
 * Starts FullscreenInfoActivity_ through its generated intent builder from a bare host activity,
 * then opens the screen with the recorded intent. It checks that the title, message and button
 * text reached the bound views and that the OK button finishes the screen.
 */
package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-screen message: shows the caller's texts, its button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenInfoActivityTest {

    @Test
    public void showsTheTextsAndClosesOnOk() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The footer is passed too but not asserted. The request code 9 given here is the one
        // Pins.open checks before building the screen.
        FullscreenInfoActivity_.intent(host).title("Aviso").message("Tu PIN fue cambiado").footer("ILCAT")
                .okButtonText("Entendido").startForResult(9);
        FullscreenInfoActivity_ screen = Pins.open(host, FullscreenInfoActivity_.class, 9);
        assertEquals("Aviso", screen.infoContentTitle.getText().toString());
        assertEquals("Tu PIN fue cambiado", screen.infoContentMessage.getText().toString());
        assertEquals("Entendido", screen.okButton.getText().toString());

        // One click is enough: the screen is finishing right after it, with no looper idle needed.
        screen.okButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
