package cl.calbemex.ilcat.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Starts a module screen the way ILCAT does and types on its keypad.
 */
final class Pins {

    /**
     * Indexed by digit value, so KEYS[d] must be the key for digit d; keep the order 0 through 9.
     */
    private static final int[] KEYS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /** The app's activity that calls the module; ILCAT is initialized on it. */
    static Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ILCAT.initialize(host, "app-key");
        return host;
    }

    /** Opens the screen the host last started, with the intent it was started with. */
    static <T extends Activity> T open(Activity host, Class<T> screen, int requestCode) {
        // Takes the next start-for-result the host recorded, so each call consumes one start.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Fails at once if the host started the screen under another request code.
        if (started.requestCode != requestCode) {
            throw new AssertionError("request code " + started.requestCode);
        }
        Intent intent = started.intent;
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns '7' into 7; any character other than 0-9 falls outside KEYS and
            // throws.
            screen.findViewById(KEYS[digit - '0']).performClick();
        }
        // Runs whatever the clicks queued on the main looper, so the screen has reacted before the
        // caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
