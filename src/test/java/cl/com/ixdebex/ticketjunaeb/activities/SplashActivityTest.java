/*
 * Drives SplashActivity against the local test servers for a first run, a returning user, a
 * logged-in user, and an empty or failing config call. Each test starts fresh through
 * StandIns.start(), then saves the preferences the splash reads before the splash is built.
 * start() first waits for the config answer to be handled. It then advances the main looper clock
 * two seconds so the delayed login gate runs, and next() reads which activity the splash launched.
 */
package cl.com.ixdebex.ticketjunaeb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.login.activities.LoginActivity;
import cl.calbemex.ixdebex.modulewalkthrough.activities.WalkthroughActivity;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import stubs.server.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Preferences.getInstance("ixdebexPreferences");
    }

    /** Starts the splash and lets the login gate run, two seconds after the config call. */
    private SplashActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Either condition ends the wait. A saved recovery link means the config answer was
        // handled, and a non-200 status means no link will come, so a failing test does not wait
        // for one.
        StandIns.await(() -> !Preferences.getPreferenceString(splash, "urlRecovery").isEmpty() || CustomerApi.configStatus != 200);
        // idleFor moves the paused clock forward and runs tasks posted with delays of up to two
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    private static String next(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Gives null when nothing was started. Each call takes the intent it returns off the
        // queue, so a second call sees the next one.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aFirstRunShowsTheWalkthroughThenTheLoginScreen() throws Exception {
        // Built directly instead of through start(), because on a first run the splash starts the
        // walkthrough before the login gate.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Pages 1 to 5 are reached with one click each. On the last page the button reads
        // Comenzar, and one more click ends the walkthrough.
        for (int page = 1; page < 6; page++) {
            walkthrough.btnNext.performClick();
            assertEquals(page, walkthrough.viewPager.getCurrentItem());
        }
        assertEquals("Comenzar", walkthrough.btnNext.getText().toString());
        walkthrough.btnNext.performClick();
        StandIns.await(() -> !Preferences.getPreferenceString(splash, "urlRecovery").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(walkthrough.isFinishing());
        assertTrue(Preferences.getPreferenceBoolean(splash, "isShowWalkthrough"));
        // The recovery link comes from the test server's config answer, so it begins with that
        // server's URL.
        assertEquals(StandIns.server.url() + "/web/recuperar_contrasena", Preferences.getPreferenceString(splash, "urlRecovery"));
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void aWalkthroughAlreadySeenIsSkipped() throws Exception {
        Preferences.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "isShowWalkthrough", true);

        assertEquals(LoginActivity.class.getName(), next(start()));
    }

    @Test
    public void aLoggedInUserGoesHome() throws Exception {
        Preferences.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "isShowWalkthrough", true);
        Preferences.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "isLoggedIn", true);

        assertEquals(HomeActivity.class.getName(), next(start()));
    }

    @Test
    public void anEmptyConfigKeepsTheFixedLoginLinks() throws Exception {
        Preferences.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "isShowWalkthrough", true);
        // With no config entries, the saved links must be the fixed ones checked below.
        CustomerApi.CONFIG.clear();
        SplashActivity splash = start();

        assertEquals("https://www.portal.example/recuperar-clave-web?isAppV2=True", Preferences.getPreferenceString(splash, "urlRecovery"));
        assertEquals("https://www.portal.example/registro?isAppV2=True", Preferences.getPreferenceString(splash, "urlSignUp"));
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void aFailingConfigIsReportedAndLoginStillOpens() throws Exception {
        Preferences.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "isShowWalkthrough", true);
        CustomerApi.configStatus = 500;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the CRASH_GET_URLS event, since a failed call saves no link to wait on.
        StandIns.await(() -> FlurryAgent.events.contains(EventEnum.CRASH_GET_URLS.getIdEvent()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("", Preferences.getPreferenceString(splash, "urlRecovery"));
        // The urls key is absent, so nothing from the failed answer was saved.
        assertFalse(Preferences.getAllPreferences(splash).containsKey("urls"));
        assertEquals(LoginActivity.class.getName(), next(splash));
    }
}
