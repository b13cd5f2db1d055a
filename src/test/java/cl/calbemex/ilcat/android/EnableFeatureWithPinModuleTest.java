/*
 * Runs module.display on its own thread, polls until an activity start is queued, builds that
 * activity from the queued intent, and joins the thread. States are then pushed through setState
 * and checked on the screen. The typed PIN is read from what the recording dispatcher received.
 */
package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cl.calbemex.ilcat.android.module.EnableFeatureWithPinModule;
import cl.calbemex.ilcat.android.module.EnableFeatureWithPinState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The enable-feature screen: the module shows it, draws the states it is given and hands the typed PIN to its
 * dispatcher; a success state closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EnableFeatureWithPinModuleTest {

    @Test
    public void typedPinReachesTheDispatcherAndSuccessCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final EnableFeatureWithPinModule module = new EnableFeatureWithPinModule(app);
        Thread display = new Thread(module::display);
        display.start();
        // Waits in 10 ms steps with no limit, so a display that never starts an activity hangs the
        // test.
        while (shadowOf(app).peekNextStartedActivity() == null) {
            Thread.sleep(10);
        }
        EnableFeatureWithPinNewActivity_ screen = Robolectric.buildActivity(EnableFeatureWithPinNewActivity_.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Joins for at most five seconds and goes on even if display is still running.
        display.join(5000);

        final List<Object> actions = new ArrayList<>();
        // The action and its parameters go into one list, action first, so index 0 and index 1
        // hold the first dispatch.
        module.setDispatcher((action, parameters) -> {
            actions.add(action);
            actions.add(parameters);
        });
        module.setState(new EnableFeatureWithPinState().putEnableFeatureTitle1("Activar OTP").putFail(true)
                .putMessage("PIN incorrecto"));
        idleUntil(() -> screen.getDispatcher() != null && screen.infoPinError.length() > 0);
        assertEquals("Activar OTP", screen.pinTitle.getText().toString());
        assertEquals("PIN incorrecto", screen.infoPinError.getText().toString());

        // Keys 1, 3, 5 and 7, pressed in this order, are expected to reach the dispatcher as the
        // PIN 1357.
        for (int key : new int[]{R.id.oneKey, R.id.threeKey, R.id.fiveKey, R.id.sevenKey}) {
            screen.findViewById(key).performClick();
        }
        screen.continueButton.performClick();
        assertEquals(IlcatAction.RequireEnableFeatureAction, actions.get(0));
        assertEquals("1357", ((Map<?, ?>) actions.get(1)).get("PIN"));

        module.setState(new EnableFeatureWithPinState().putSuccess(true));
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** The module hands its tasks to the main looper from its own thread. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds; on timeout it returns quietly and
        // leaves the failure to the assertion after it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
