package cl.calbemex.ixdebex.modulewalkthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cl.calbemex.ixdebex.modulewalkthrough.activities.WalkthroughActivity;

@RunWith(RobolectricTestRunner.class)
public class WalkthroughModuleTest {

    @Test
    public void nextThroughTheSixPagesFinishesTheWalkthrough() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] finished = {false};
        WalkthroughModule.getInstance(caller).performWalkthrough(() -> finished[0] = true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        WalkthroughActivity activity = Robolectric.buildActivity(WalkthroughActivity.class, started).setup().get();

        assertEquals(View.INVISIBLE, activity.btnBack.getVisibility());
        for (int page = 1; page < 6; page++) {
            activity.btnNext.performClick();
            assertEquals(page, activity.viewPager.getCurrentItem());
        }
        assertEquals("Comenzar", activity.btnNext.getText().toString());
        assertFalse(finished[0]);
        activity.btnNext.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(finished[0]);
        assertTrue(activity.isFinishing());
    }
}
