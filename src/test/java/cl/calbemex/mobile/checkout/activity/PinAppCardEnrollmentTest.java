/*
 * Drives the card-adding screens end to end against the local HTTPS server that StandIn.start
 * rebuilds before each test, with the device enrolled first. Each test registers a one-shot local
 * broadcast receiver through hear, then follows the screens Robolectric records as started and
 * waits with StandIn.await, because the module's tasks post their results to the main looper. The
 * assertions check both the broadcast the module sends back and the cards the server then holds in
 * CheckoutApi.CARDS for ACCOUNT.
 */
package cl.calbemex.mobile.checkout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.StandIn;
import cl.calbemex.mobile.checkout.dto.EnrollPaymentMethodRequest;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IInitInscriptionServiceCallback;
import cl.calbemex.mobile.checkout.tasks.InitInscriptionTask;
import cl.calbemex.mobile.checkout.utils.GenericMethods;
import cl.calbemex.mobile.checkout.utils.GenericOpenActivities;
import cl.calbemex.mobile.checkout.utils.Preferences;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.Map;

import stubs.server.CheckoutApi;

/**
 * Adding a card, as the connector opens its screens once the device passed its ILCAT check: the
 * OneClick inscription (terms, Transbank's form, the success screen) and the in-app card entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class PinAppCardEnrollmentTest {

    /**
     * Application context passed to the module's static helpers, its preferences and its local
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Last intent caught by the receiver hear registers; hear resets it to null, so a wait on it
     * cannot pass on a broadcast from an earlier step.
     */
    private Intent heard;

    @Before
    public void setUp() throws Exception {
        // Gives a server with no devices, cards or transactions, which is what the emptiness
        // checks below rely on.
        StandIn.start();
        // Blocks until getIlcatId has answered, so every screen opened below finds the device
        // already enrolled.
        StandIn.enrolled();
    }

    @Test
    public void oneClickInscriptionStoresTheCard() throws Exception {
        hear("pendingAddPaymentMethodTbkFilter");
        // A Gson round trip turns the server's first channel, kept as a map, into the app's
        // PaymentChannelDTO.
        PaymentChannelDTO channel = new Gson().fromJson(new Gson().toJson(CheckoutApi.CHANNELS.get(0)), PaymentChannelDTO.class);
        // A one-element array lets the anonymous callback store a result that the lambda passed to
        // await can read.
        InitInscriptionResponseDTO[] inscription = new InitInscriptionResponseDTO[1];
        new InitInscriptionTask(new IInitInscriptionServiceCallback() {
            public void onFail() {
            }

            public void onFail(Map<String, Object> error) {
            }

            public void onSuccess(InitInscriptionResponseDTO response) {
                // Only success fills the slot; after either onFail it stays null and the await
                // below fails with a timeout after 20 seconds.
                inscription[0] = response;
            }
        }).execute(GenericMethods.setInitInscriptionRequestDTO(app, channel));
        StandIn.await(() -> inscription[0] != null);
        // Started from the application context, which is why the first open below is given null.
        GenericMethods.startPinAppTBKTerms(app, inscription[0], channel, true);

        PinAppTBKOneClickTermsActivity terms = Screens.open(null, PinAppTBKOneClickTermsActivity.class);
        terms.findViewById(R.id.btEnroll).performClick();
        PinAppTBKOneClickWebViewActivity form = Screens.open(terms, PinAppTBKOneClickWebViewActivity.class);
        // The shadow holds the form body the web view posted instead of loading it; the test
        // resends that body the way a browser would.
        PostingWebView page = Shadow.extract(form.transbankWebView);
        // submit does not follow redirects, so returned is the Location header of the server's
        // answer.
        String returned = StandIn.submit("/webpay/oneclick/card", page.postedData + "&cardNumber=4111111111111111");
        // Reporting that URL as a started page is what makes the form screen start the success
        // screen that open then picks up.
        Screens.pageStarted(form.transbankWebView, returned);
        PinAppTBKOneClickEnrollSuccessActivity success = Screens.open(form, PinAppTBKOneClickEnrollSuccessActivity.class);
        // Only the last four typed digits are shown: 4111111111111111 ends in 1111, giving "****
        // **** **** 1111".
        assertEquals("**** **** **** 1111", success.tvLastFourDigits.getText().toString());
        success.findViewById(R.id.btBackToHome).performClick();
        StandIn.await(() -> heard != null);

        assertTrue(heard.getBooleanExtra("EXTRA_RESULT", false));
        assertEquals("VISA", heard.getStringExtra("EXTRA_BRAND"));
        Map<String, Object> card = CheckoutApi.CARDS.get(StandIn.ACCOUNT).get(0);
        // The broadcast token must equal the public token the server stored for the first card of
        // ACCOUNT.
        assertEquals(card.get("publicToken"), heard.getStringExtra("EXTRA_TOKEN"));
    }

    @Test
    public void theCardTypedOnTheKeypadIsEnrolled() throws Exception {
        // Registered before the screen opens so the broadcast cannot arrive before anyone listens.
        hear("pendingAddPaymentMethodIxdebex");
        // "[]" means the app knows no cards, so the screen's own duplicate check lets any number
        // through.
        PinAppEnrollCardIxdebexActivity screen = cardEntry("[]");

        // Sixteen digits fill four groups of four on the keypad.
        type(screen, "6034990012345678");
        // Submits through the keypad's own enter key, whose id comes from the ILCAT library's
        // resources.
        screen.findViewById(cl.calbemex.ilcat.android.R.id.button_enter).performClick();
        StandIn.await(() -> heard != null);

        assertTrue(heard.getBooleanExtra("EXTRA_RESULT", false));
        // The server keeps the card data as a nested map; 6034990012345678 gives lastFourDigits
        // 5678.
        assertEquals("5678", ((Map<?, ?>) CheckoutApi.CARDS.get(StandIn.ACCOUNT).get(0).get("paymentMethodData")).get("lastFourDigits"));
    }

    @Test
    public void aCardAlreadyStoredIsRefused() throws Exception {
        // Known to the app: nothing is sent.
        PinAppEnrollCardIxdebexActivity screen = cardEntry("[{\"lastFourDigits\":\"5678\"}]");
        type(screen, "6034990012345678");
        // The known list holds 5678, the last four of the typed number, so the screen refuses the
        // card itself.
        screen.btnAddPaymentMethod.performClick();
        assertEquals(View.VISIBLE, screen.errorAddCard.getVisibility());
        // No request reached the server: CARDS has no entry at all, not even for ACCOUNT.
        assertTrue(CheckoutApi.CARDS.isEmpty());

        // Known only to the server: its answer is shown in Spanish.
        hear("pendingAddPaymentMethodIxdebex");
        // First attempt with an empty known list is accepted and stores the card, as the awaited
        // broadcast shows.
        PinAppEnrollCardIxdebexActivity first = cardEntry("[]");
        type(first, "6034990012345678");
        first.btnAddPaymentMethod.performClick();
        StandIn.await(() -> heard != null);
        // The second screen is again told "[]", so only the server can spot that the card is
        // already stored.
        PinAppEnrollCardIxdebexActivity again = cardEntry("[]");
        type(again, "6034990012345678");
        again.btnAddPaymentMethod.performClick();
        // The refusal arrives from a background request, hence the wait for the error layout
        // rather than an immediate check.
        StandIn.await(() -> again.errorContent.getVisibility() == View.VISIBLE);
        assertEquals("Error: La tarjeta ya está enrolada", again.tvAddPaymentMethodErrorMsg.getText().toString());
        // The refused attempt added nothing: ACCOUNT still has exactly one card.
        assertEquals(1, CheckoutApi.CARDS.get(StandIn.ACCOUNT).size());
    }

    /** The card entry screen for the Junaeb card, with the card list the app last read. */
    private PinAppEnrollCardIxdebexActivity cardEntry(String knownCards) throws Exception {
        // The screen reads the known cards from Preferences as a JSON array of objects carrying
        // lastFourDigits.
        Preferences.setListPaymentMethods(app, knownCards);
        EnrollPaymentMethodRequest request = new EnrollPaymentMethodRequest();
        request.setChannel("IXDEBEX_JUNAEB");
        GenericOpenActivities.startPinAppEnrollCardIxdebex(app, request);
        // Started from the application context, so open is given null.
        return Screens.open(null, PinAppEnrollCardIxdebexActivity.class);
    }

    /** Types the digits on the ILCAT keypad; each full group of four moves on to the next. */
    private static void type(PinAppEnrollCardIxdebexActivity screen, String digits) {
        // Index i holds the id of key i, so digit - '0' picks the key; a character outside 0 to 9
        // gives an index outside the array and throws.
        int[] keys = {cl.calbemex.ilcat.android.R.id.button_0, cl.calbemex.ilcat.android.R.id.button_1,
                cl.calbemex.ilcat.android.R.id.button_2, cl.calbemex.ilcat.android.R.id.button_3,
                cl.calbemex.ilcat.android.R.id.button_4, cl.calbemex.ilcat.android.R.id.button_5,
                cl.calbemex.ilcat.android.R.id.button_6, cl.calbemex.ilcat.android.R.id.button_7,
                cl.calbemex.ilcat.android.R.id.button_8, cl.calbemex.ilcat.android.R.id.button_9};
        for (char digit : digits.toCharArray()) {
            screen.findViewById(keys[digit - '0']).performClick();
        }
    }

    private void hear(String action) {
        heard = null;
        // The receiver unregisters itself on its first match, so each hear call catches exactly
        // one broadcast of that action.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(app).unregisterReceiver(this);
                heard = intent;
            }
        }, new IntentFilter(action));
    }
}
