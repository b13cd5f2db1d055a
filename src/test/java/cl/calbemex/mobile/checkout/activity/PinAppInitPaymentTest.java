/*
 * Robolectric tests of the checkout payment flow started through initCheckout. setUp registers a
 * 4500 CLP transaction in CheckoutApi and keeps its occ. payWith opens the payment screen with the
 * shared Answer as listener, picks a channel and presses checkout. The web payment screens are
 * then driven through Screens and the PostingWebView shadow, which records the data each page
 * posts. Each test asserts the code the Answer receives and, where it matters, the transaction
 * status in CheckoutApi.TRANSACTIONS.
 */
package cl.calbemex.mobile.checkout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import cl.calbemex.ilcat.android.UnenrollActivity_;
import cl.calbemex.mobile.checkout.Answer;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.StandIn;
import cl.calbemex.mobile.checkout.dto.InitCheckoutRequest;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.CheckoutApi;

/** Paying a transaction (initCheckout): the payment screen, its channels and their web payments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class PinAppInitPaymentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Receives the result of initCheckout; await blocks until a code arrives and ok stays null
     * while none has.
     */
    private final Answer paid = new Answer();
    private String occ;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The HashMap copy is mutable, unlike the map Map.of returns.
        Map<String, Object> businessData = new HashMap<>(Map.of("buyOrder", "BO-1", "productName", "Almuerzo", "productImagePath", "",
                "returnURL", "https://commerce.example/return", "finalURL", "https://commerce.example/final"));
        // The returned occ identifies the transaction for every request and for the status checks
        // in CheckoutApi.TRANSACTIONS.
        occ = CheckoutApi.transaction(new HashMap<>(Map.of("amount", 4500L, "commerceUid", "commerce-1", "commerceId", "commerce-1",
                "commerceBuyOrder", "BO-1", "applicationUid", "app-1", "currency", "CLP", "businessData", businessData)));
    }

    @Test
    public void paysWithWebpayPlusAndShowsTheVoucher() throws Exception {
        PinAppInitPaymentActivity screen = payWith("WEBPAY_MC");
        // The amount 4500 is shown with a dot as the thousands separator.
        assertEquals("$ 4.500", screen.tvAmountTransaction.getText().toString());
        assertEquals("Almuerzo", screen.tvDescTransaction.getText().toString());
        PinAppTBKWebPayPlusWebViewActivity form = Screens.open(screen, PinAppTBKWebPayPlusWebViewActivity.class);
        PostingWebView page = posted(form.transbankWebView);

        // The form's own posted data plus a card number is submitted to the server; the URL it
        // answers with is fed to the web view as the next page start.
        Screens.pageStarted(form.transbankWebView, StandIn.submit("/webpay/plus/pay", page.postedData + "&cardNumber=4111111111111111"));
        PinAppTBKWebPayPlusVoucherActivity voucher = Screens.open(form, PinAppTBKWebPayPlusVoucherActivity.class);
        // The voucher page must post a token_ws field.
        assertTrue(posted(voucher.transbankWebView).postedData.startsWith("token_ws="));
        // A page start at the checkout's root ends the web flow.
        Screens.pageStarted(voucher.transbankWebView, "https://www.checkout.example/");

        assertEquals(ResponsCodeEnum.SUCCESS.getCode(), paid.await());
        assertEquals("AUTHORIZED", CheckoutApi.TRANSACTIONS.get(occ).get("status"));
    }

    @Test
    public void paysWithWebpayCompleteOnItsCardForm() throws Exception {
        PinAppTBKWebPayCompleteWebViewActivity form = Screens.open(payWith("WEBPAY_COMPLETE"), PinAppTBKWebPayCompleteWebViewActivity.class);
        // The card form loads from the checkout's HTTPS base, carrying the occ and the
        // applicationUid.
        assertEquals(CheckoutApi.httpsUrl() + "/payment-form/creditCard?occ=" + occ + "&applicationUid=app-1",
                shadowOf(form.transbankWebView).getLastLoadedUrl());

        String voucher = StandIn.submit("/payment-form/pay", "occ=" + occ + "&cardNumber=5500000000000004");
        Screens.pageStarted(form.transbankWebView, CheckoutApi.httpsUrl() + voucher);
        // The voucher page alone does not end the flow; the finish page does.
        Screens.pageStarted(form.transbankWebView, CheckoutApi.httpsUrl() + "/payment-form/finishPage");

        assertEquals(ResponsCodeEnum.SUCCESS.getCode(), paid.await());
        assertEquals("AUTHORIZED", CheckoutApi.TRANSACTIONS.get(occ).get("status"));
    }

    @Test
    public void aCancelledWebPaymentIsNotPaid() throws Exception {
        PinAppTBKWebPayPlusWebViewActivity form = Screens.open(payWith("WEBPAY_MC"), PinAppTBKWebPayPlusWebViewActivity.class);

        // Submitting to the cancel endpoint with the same posted data ends the flow without
        // paying.
        Screens.pageStarted(form.transbankWebView, StandIn.submit("/webpay/plus/cancel", posted(form.transbankWebView).postedData));

        assertEquals(ResponsCodeEnum.PAYMENT_AUTHORIZE_CHECKOUT_FAIL.getCode(), paid.await());
        // The status stays PENDING, so the cancel never authorized the transaction.
        assertEquals("PENDING", CheckoutApi.TRANSACTIONS.get(occ).get("status"));
    }

    @Test
    public void aTlsErrorAsksAndCancelStopsTheLoad() throws Exception {
        PinAppTBKWebPayCompleteWebViewActivity form = Screens.open(payWith("WEBPAY_COMPLETE"), PinAppTBKWebPayCompleteWebViewActivity.class);
        List<String> answers = new ArrayList<>();
        // Records which of proceed or cancel the screen calls.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };

        // The error is passed as null; only the dialog's answer is under test.
        shadowOf(form.transbankWebView).getWebViewClient().onReceivedSslError(form.transbankWebView, handler, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the click's queued handling before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("cancel"), answers);
    }

    @Test
    public void channelsTheModuleDoesNotKnowAreRefused() throws Exception {
        // The copy of the channel at index 1 is given an unknown uid and appended, so the server
        // offers a channel the module does not handle.
        Map<String, Object> channel = new HashMap<>(CheckoutApi.CHANNELS.get(1));
        channel.put("channelUid", "ONEPAY");
        CheckoutApi.CHANNELS.add(channel);

        payWith("ONEPAY");

        assertEquals(ResponsCodeEnum.PAYMENT_CHANNEL_DISABLED.getCode(), paid.await());
    }

    @Test
    public void backCancelsThePayment() throws Exception {
        // Back on the payment screen, before any channel is chosen.
        payWith(null).onBackPressed();

        assertEquals(ResponsCodeEnum.USER_CANCEL.getCode(), paid.await());
    }

    @Test
    public void storedCardChannelsFirstCheckTheDeviceWithIlcat() throws Exception {
        PinAppInitPaymentActivity screen = payWith("WEBPAY_ONECLICK_MC");
        // Waits for a toast, since the refusal is shown asynchronously.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.pinapp_payment_channel_generic_fail), ShadowToast.getTextOfLatestToast());
        // No activity is started and no result reaches the listener, so the payment stays open.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNull(paid.ok);
    }

    @Test
    public void aFailedIlcatEnrollmentUnenrollsThisDevice() throws Exception {
        PinAppInitPaymentActivity screen = payWith(null);
        String uuid = Preferences.uuidCache;

        // ILCAT's enrollment answers that the PIN could not be set.
        screen.onActivityResult(1, 15, null);

        // A non-empty uuid makes the equality below meaningful.
        assertFalse(uuid.isEmpty());
        // The unenroll screen is started with the cached uuid as its user id.
        assertEquals(uuid, shadowOf(screen).getNextStartedActivity().getStringExtra(UnenrollActivity_.USER_ID_EXTRA));
    }

    /** Starts initCheckout as the app does and, when a channel is given, pays with it. */
    private PinAppInitPaymentActivity payWith(String channelUid) throws Exception {
        InitCheckoutRequest request = new InitCheckoutRequest();
        request.setOcc(occ);
        StandIn.connector(StandIn.APP_KEY).initCheckout(request, paid);
        PinAppInitPaymentActivity screen = Screens.open(null, PinAppInitPaymentActivity.class);
        StandIn.await(() -> screen.spPaymentMethods.getAdapter() != null);
        if (channelUid != null) {
            // Every matching item is selected in turn, so the last match wins.
            for (int i = 0; i < screen.spPaymentMethods.getCount(); i++) {
                if (((PaymentChannelDTO) screen.spPaymentMethods.getItemAtPosition(i)).getChannelUid().equals(channelUid)) {
                    screen.spPaymentMethods.setSelection(i);
                }
            }
            // Idles so the selection is handled before the checkout button is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            screen.buttonCheckout.performClick();
        }
        return screen;
    }

    private static PostingWebView posted(WebView webView) throws Exception {
        // The web view's shadow records what the page posted.
        PostingWebView shadow = Shadow.extract(webView);
        // Blocks until the page has posted its form data.
        StandIn.await(() -> shadow.postedData != null);
        return shadow;
    }
}
