/*
 * Opens the payment confirmation screen directly with the extras the payment screen would pass,
 * then checks both the broadcast on pendingConfirmPaymentFilter and the transaction's status on
 * the server. setUp enrolls the device, stores the default card card-1 for ACCOUNT and creates a
 * transaction of 4500 whose id is kept in occ. One test goes through the PIN screen by answering
 * its result; the other uses mode 1, which asks no PIN, with an amount that does not match.
 */
package cl.calbemex.mobile.checkout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import stubs.server.CheckoutApi;

/**
 * Paying with a OneClick card: the confirmation screen as the payment screen opens it once the
 * card is known, its PIN check through ILCAT and the authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class PinAppConfirmPaymentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Transaction id returned by CheckoutApi.transaction; sent as EXTRA_OCC and used to read the
     * stored status back.
     */
    private String occ;
    private Intent heard;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.enrolled();
        CheckoutApi.card(StandIn.ACCOUNT, "WEBPAY_ONECLICK_MC", "card-1", "4242", "VISA", true);
        // Map.of gives an immutable map, so the transaction is handed over as a mutable HashMap
        // copy.
        occ = CheckoutApi.transaction(new HashMap<>(Map.of("amount", 4500L, "commerceUid", "commerce-1",
                "commerceBuyOrder", "BO-1", "businessData", Map.of("buyOrder", "BO-1"))));
        // Stays registered for the whole test and keeps the latest intent; JUnit makes a new test
        // instance per test, so heard starts null each time.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard = intent;
            }
        }, new IntentFilter("pendingConfirmPaymentFilter"));
    }

    @Test
    public void aStoredCardPaysAfterThePin() throws Exception {
        PinAppConfirmPaymentActivity screen = confirm(2, "card-1", "4500");
        assertEquals("4242", screen.tvLastFourDigits.getText().toString());
        // The brand extra must have chosen the matching card drawable resource.
        assertEquals(R.drawable.pinapp_visa, shadowOf(screen.ivBrandCard.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.buttonConfirm).performClick();
        // Confirming first starts the PIN screen for a result rather than paying at once.
        ShadowActivity.IntentForResult pin = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(29, pin.requestCode);
        // Answering with result code 10 and no data lets the screen go on to authorize; the
        // request runs in the background, hence the wait.
        shadowOf(screen).receiveResult(pin.intent, 10, null);
        StandIn.await(() -> heard != null);

        assertTrue(heard.getBooleanExtra("EXTRA_RESULT", false));
        assertEquals("AUTHORIZED", CheckoutApi.TRANSACTIONS.get(occ).get("status"));
    }

    @Test
    public void aRefusedAuthorizationIsNoPayment() throws Exception {
        // Right after an inscription (mode 1) no PIN is asked; the amount does not match.
        PinAppConfirmPaymentActivity screen = confirm(1, "card-1", "100");

        screen.findViewById(R.id.buttonConfirm).performClick();
        StandIn.await(() -> heard != null);

        // The default of true makes this fail if EXTRA_RESULT is missing, not only if it is true.
        assertFalse(heard.getBooleanExtra("EXTRA_RESULT", true));
        // The server marks the same transaction REJECTED when the amount sent does not match the
        // 4500 stored.
        assertEquals("REJECTED", CheckoutApi.TRANSACTIONS.get(occ).get("status"));
    }

    /** The confirmation screen, with the extras the payment screen gives it. */
    private PinAppConfirmPaymentActivity confirm(int mode, String token, String amount) {
        Intent intent = new Intent(app, PinAppConfirmPaymentActivity.class)
                .putExtra("EXTRA_OCC", occ).putExtra("EXTRA_AMOUNT", amount).putExtra("EXTRA_BUY_ORDER", "BO-1")
                .putExtra("EXTRA_TOKEN", token).putExtra("EXTRA_LAST_FOUR_DIGITS", "4242").putExtra("EXTRA_BRAND", "VISA")
                .putExtra("EXTRA_MODE", mode).putExtra("EXTRA_PAYMENT_CHANNEL_UID", "WEBPAY_ONECLICK_MC");
        // setup runs create, start and resume, so the views are bound before the test reads them.
        return Robolectric.buildActivity(PinAppConfirmPaymentActivity.class, intent).setup().get();
    }
}
