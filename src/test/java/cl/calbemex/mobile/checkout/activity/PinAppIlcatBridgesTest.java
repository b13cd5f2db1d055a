/*
 * Opens each PIN bridge activity the way GenericOpenActivities starts it, answers the ILCAT screen
 * the bridge starts for a result, and reads the broadcast the bridge sends back. bridge does the
 * whole round: register a one-shot receiver, launch from the application, rebuild the recorded
 * activity, feed it a result code and optional data, wait for the broadcast and check the bridge
 * finished. The tests compare the request codes and extras of the ILCAT intent, and how result
 * codes turn into EXTRA_RESULT and EXTRA_ERROR_CODE, including the code that wipes the stored
 * account and token.
 */
package cl.calbemex.mobile.checkout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.ilcat.android.ilcat_response.EnrollmentResult;
import cl.calbemex.mobile.checkout.StandIn;
import cl.calbemex.mobile.checkout.utils.GenericOpenActivities;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The PIN bridges as the connector opens them once the device passed its ILCAT check: each asks
 * ILCAT for its screen and broadcasts the screen's result to the connector's receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PinAppIlcatBridgesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by bridge to the intent the last bridge started for a result, so a test can inspect it
     * after bridge returns.
     */
    private ShadowActivity.IntentForResult ilcatScreen;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Building a connector puts ACCOUNT, the token and the ILCAT app key in place for the
        // bridges; no device enrollment happens here.
        StandIn.connector(StandIn.APP_KEY);
    }

    @Test
    public void authenticateAsksIlcatForThePinAndReportsIt() throws Exception {
        // Result code 10 with no data is reported as success by this bridge.
        Intent result = bridge(GenericOpenActivities::startPinAppIlcatAuthenticateBridge, "pendingAuthenticateReceiver", 10, null);

        assertEquals(29, ilcatScreen.requestCode);
        // The bridge targets the ILCAT activity by class name and passes the ILCAT app key given
        // to the connector builder.
        assertEquals("cl.calbemex.ilcat.android.PinappAuthenticateActivity_", ilcatScreen.intent.getComponent().getClassName());
        assertEquals("ilcat-app-key", ilcatScreen.intent.getStringExtra("APP_KEY"));
        assertTrue(result.getBooleanExtra("EXTRA_RESULT", false));
    }

    @Test
    public void changePinAsksIlcatForTheNewPinAndReportsIt() throws Exception {
        Intent result = bridge(GenericOpenActivities::startPinAppIlcatChangePinBridge, "changePinFilter", 10, null);

        // Each bridge has its own request code: 29 for authenticate, 3 for change PIN, 1 for
        // create PIN.
        assertEquals(3, ilcatScreen.requestCode);
        assertTrue(result.getBooleanExtra("EXTRA_RESULT", false));
    }

    @Test
    public void createPinEnrollsTheAccountInIlcatAndKeepsItsId() throws Exception {
        EnrollmentResult enrollment = new EnrollmentResult();
        enrollment.setIlcatId("ilcat-77");
        // The create-PIN bridge reads an EnrollmentResult from the RESULT extra of the returned
        // data.
        Intent result = bridge(GenericOpenActivities::startPinAppIlcatCreatePinBridge, "createPinFilter", 10,
                new Intent().putExtra("RESULT", enrollment));

        assertEquals(1, ilcatScreen.requestCode);
        assertEquals(StandIn.ACCOUNT, ilcatScreen.intent.getStringExtra("USER_ID"));
        assertTrue(result.getBooleanExtra("EXTRA_RESULT", false));
        // The id carried by that result is what Preferences now returns.
        assertEquals("ilcat-77", Preferences.getIlcatId(app));
    }

    @Test
    public void ilcatResultsOtherThanSuccessAreMapped() throws Exception {
        // Result code 12 becomes a failure carrying the USER_CANCEL code.
        Intent cancel = bridge(GenericOpenActivities::startPinAppIlcatAuthenticateBridge, "pendingAuthenticateReceiver", 12, null);
        assertFalse(cancel.getBooleanExtra("EXTRA_RESULT", true));
        assertEquals(ResponsCodeEnum.USER_CANCEL.getCode(), cancel.getIntExtra("EXTRA_ERROR_CODE", -1));

        // Result code 20 becomes a failure with no EXTRA_ERROR_CODE at all.
        Intent failed = bridge(GenericOpenActivities::startPinAppIlcatChangePinBridge, "changePinFilter", 20, null);
        assertFalse(failed.getBooleanExtra("EXTRA_RESULT", true));
        assertFalse(failed.hasExtra("EXTRA_ERROR_CODE"));

        // A locked or invalid ILCAT id (14, 15) or a blocked PIN (25) unenrolls the device and
        // wipes the session.
        StandIn.connector(StandIn.APP_KEY);
        // The connector is built again just above so account and token are set, which makes their
        // wipe by result code 25 visible.
        Intent unenrolled = bridge(GenericOpenActivities::startPinAppIlcatAuthenticateBridge, "pendingAuthenticateReceiver", 25, null);
        assertEquals(ResponsCodeEnum.ILCAT_UNENROLL.getCode(), unenrolled.getIntExtra("EXTRA_ERROR_CODE", -1));
        // Both are read back as empty strings after the wipe.
        assertEquals("", Preferences.getAccountId(app));
        assertEquals("", Preferences.getToken(app));
    }

    /**
     * Target for method references to the GenericOpenActivities start methods, which take only a
     * Context.
     */
    private interface Launcher {
        void start(Context context);
    }

    /** Opens a bridge as the connector does, answers its ILCAT screen; returns the broadcast. */
    private Intent bridge(Launcher launcher, String action, int resultCode, Intent data) throws Exception {
        // One-element array so the anonymous receiver can hand the intent to the await lambda.
        Intent[] heard = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering on the first broadcast matters when one test calls bridge several
                // times with the same action: an older receiver must not catch a later broadcast.
                LocalBroadcastManager.getInstance(app).unregisterReceiver(this);
                heard[0] = intent;
            }
        }, new IntentFilter(action));
        launcher.start(app);
        // The launcher started the bridge from the application, so the application's shadow
        // recorded the intent; the class is loaded from its component name since the launcher does
        // not say which bridge it opened.
        Intent started = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        // setup runs the bridge's lifecycle, during which it starts the ILCAT screen recorded
        // next.
        Activity bridge = Robolectric.buildActivity(screen, started).setup().get();
        ilcatScreen = shadowOf(bridge).getNextStartedActivityForResult();
        // Delivers the result as though the ILCAT screen had returned it; the bridge then
        // broadcasts.
        shadowOf(bridge).receiveResult(ilcatScreen.intent, resultCode, data);
        StandIn.await(() -> heard[0] != null);
        // Each bridge must finish itself after reporting.
        assertTrue(bridge.isFinishing());
        return heard[0];
    }
}
