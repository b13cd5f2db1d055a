/*
 * Tests onboarding after the e-mail code: PIN creation through the connector, enrollment that
 * keeps one device per user and saves the cards, and finishing once enrolled. setUp logs in,
 * builds HomeActivity, enters the code and builds OnBoardingActivity from the intent that home
 * started. The connector fails here, so the success test calls CreatePinCallback and
 * EnrollCallbacks itself with the flow taken from the create-PIN button's listener. Firebase
 * screen views end the last test.
 */
package cl.com.ixdebex.ticketjunaeb.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.mobile.checkout.dto.CreatePinResponse;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsResponse;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.payments.PaymentMethodsLoader;
import stubs.server.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private OnBoardingActivity onboarding;

    /** Logs in and types the e-mail code; home then starts onboarding. */
    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.logIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        StandIns.enterCode();
        // The onboarding activity is built from the intent that home started after the code, so it
        // gets the same extras.
        onboarding = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void creatingThePinGoesThroughTheConnector() throws Exception {
        onboarding.findViewById(R.id.onboarding_startBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.findViewById(R.id.onboarding_createpinBtn).performClick();
        // ILCAT cannot enroll this device here (README), so the connector answers a failure.
        StandIns.await(() -> FlurryAgent.events.stream().anyMatch(e -> e.startsWith("[PinApp] Fail create pin")));

        // A failed creation leaves isenrolled false and keeps the create-PIN button on screen.
        assertFalse(Preferences.getPreferenceBoolean(app, "isenrolled"));
        assertNotNull(onboarding.findViewById(R.id.onboarding_createpinBtn));
    }

    @Test
    public void aCreatedPinEnrollsTheDeviceDropsTheUsersOtherDevicesAndKeepsTheCards() throws Exception {
        // The user starts with one other device registered on the server.
        CustomerApi.DEVICES.put(StandIns.RUT, new ArrayList<>(List.of("ilcat-anterior")));
        // The ILCAT id that the connector's PIN creation stores (it cannot enroll here, README).
        cl.calbemex.mobile.checkout.utils.Preferences.setIlcatId(app, "ilcat-nuevo");
        onboarding.findViewById(R.id.onboarding_startBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The flow is taken from the click listener of the create-PIN button, so the callbacks
        // drive the same onboarding state as the button.
        OnBoardingFlow flow = ((PinActionListener) shadowOf(onboarding.<View>findViewById(R.id.onboarding_createpinBtn)).getOnClickListener()).flow;
        new CreatePinCallback(flow, onboarding).onSuccess(new CreatePinResponse(0, "OK"));
        // Enrollment replaces the user's device list with the new ILCAT id alone.
        StandIns.await(() -> List.of("ilcat-nuevo").equals(CustomerApi.DEVICES.get(StandIns.RUT)));

        assertTrue(Preferences.getPreferenceBoolean(app, "isenrolled"));
        assertNotNull(onboarding.findViewById(R.id.onboarding_pincontinueBtn));
        // The cards that the connector lists are kept for off line use.
        PaymentMethod card = new PaymentMethod();
        card.setToken("tok1");
        card.setLastFourDigits("1234");
        GetPaymentMethodsResponse cards = new GetPaymentMethodsResponse(0, "OK");
        cards.setPaymentMethods(List.of(card));
        // Request code 0 with one card saves it, so it can be read back from PaymentMethodsLoader.
        new EnrollCallbacks(flow, 0).onSuccess(cards);
        assertEquals("1234", ((PaymentMethod) PaymentMethodsLoader.getSavedPaymentMethods(app).get(0)).getLastFourDigits());
    }

    @Test
    public void anEnrolledDeviceFinishesAndHomeRecordsIt() {
        // With the device already enrolled, start leads to the go-home button instead of PIN
        // creation.
        Preferences.savePreferenceBoolean(app, "isenrolled", true);
        onboarding.findViewById(R.id.onboarding_startBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.findViewById(R.id.onboarding_goHomeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(onboarding.isFinishing());
        // Finishing records isShowOnboarding and logs FINISH_ENROLL_TRJ as the last screen view.
        assertTrue(Preferences.getPreferenceBoolean(app, "isShowOnboarding"));
        assertEquals(EventEnum.FINISH_ENROLL_TRJ.getIdEvent(), lastScreen());
    }

    private static String lastScreen() {
        List<String> events = FirebaseAnalytics.events;
        // Screen views are stored with a "screen_view:" prefix, which is removed before comparing
        // with the event id.
        return events.get(events.size() - 1).replace("screen_view:", "");
    }
}
