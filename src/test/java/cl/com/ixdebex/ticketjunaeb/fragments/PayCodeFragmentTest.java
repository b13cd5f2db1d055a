/*
 * Covers the home pay button and the pay-code screen: first the card check, then the payment PIN,
 * then the OTP shown as a QR and as digits until it expires. setUp logs in and saves one card.
 * openHome is kept separate so a test can set flags first, and it clears the Flurry events so
 * logged() sees only events from this home. pinAccepted simulates an accepted PIN and resumes home
 * to get PayCodeFragment. The code itself is handed to the fragment's private delegate through
 * GetOtpCallback. The QR is then decoded with ZXing and checked, along with the digits, the
 * progress bar and the time-up text.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import app.res.ids.ViewIds;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.mobile.checkout.dto.AuthenticateResponse;
import cl.calbemex.mobile.checkout.dto.GetOtpResponse;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.AuthCallbackHandler;
import cl.com.ixdebex.ticketjunaeb.delegates.GetOtpCallback;
import cl.com.ixdebex.ticketjunaeb.delegates.PayCodeDelegate;

@RunWith(RobolectricTestRunner.class)
public class PayCodeFragmentTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.authenticated();
        StandIns.savedCards("tok1", "1234", true);
    }

    private void openHome() {
        controller = StandIns.home();
        home = controller.get();
        FlurryAgent.events.clear();
    }

    private static boolean logged(EventEnum event, Object reason) {
        // 506 becomes "506" through String.valueOf. For ids without a $reason placeholder the
        // replace changes nothing, so callers pass null.
        return FlurryAgent.events.contains(event.getIdEvent().replace("$reason", String.valueOf(reason)));
    }

    /** The payment PIN accepted: the pay code opens when home comes back. */
    private PayCodeFragment pinAccepted() {
        // Request code 5 makes home open the pay code once it is paused and resumed.
        new AuthCallbackHandler(home.delegate, 5).onSuccess(new AuthenticateResponse(0, "OK"));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return (PayCodeFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.home_viewholder);
    }

    @Test
    public void payChecksTheCardsThenThePaymentPin() throws Exception {
        openHome();
        // ILCAT cannot read this device here (README), so the connector refuses the card request:
        // a failed request has no cards.
        home.findViewById(R.id.home_payBtn).performClick();
        // On line the card request fails with 506, so the no-card dialog is shown and the PIN is
        // never asked for.
        StandIns.await(() -> logged(EventEnum.EVENT_GET_PAYMENT_METHOD_FAIL, 506));
        IxdebexDialog none = (IxdebexDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.dialog_no_asociate_card_title),
                ((TextView) none.findViewById(R.id.dialog_titleTv)).getText().toString());
        assertFalse(logged(EventEnum.EVENT_AUTHENTICATE_FAIL, 506));

        // Off line the cards saved last time are used; the payment PIN is refused as well.
        StandIns.online(false);
        home.findViewById(R.id.home_payBtn).performClick();
        StandIns.await(() -> logged(EventEnum.EVENT_AUTHENTICATE_FAIL, 506));
        assertTrue(home.getIxdebexActionBar().isEnabled());
    }

    @Test
    public void theCodeIsShownAsQrAndDigitsUntilItsTimeIsUp() throws Exception {
        openHome();
        PayCodeFragment payCode = pinAccepted();
        // With online OTP disabled only the offline path runs; it logs the attempt and then fails
        // with 506.
        StandIns.await(() -> logged(EventEnum.EVENT_GET_OTP_FAIL_OFFLINE, 506));
        assertTrue(logged(EventEnum.EVENT_GET_OTP_OFFLINE, null));

        // The code an enrolled device's soft token gives reaches the screen's own delegate.
        GetOtpResponse otp = new GetOtpResponse(0, "OK");
        otp.setOtp("482913");
        // 90 seconds remain; the same number ends the QR payload and sets the time-up wait below.
        otp.setRemainsSeconds(90);
        otp.setSignature("firma");
        Field delegate = PayCodeFragment.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        new GetOtpCallback((PayCodeDelegate) delegate.get(payCode), 1).onSuccess(otp);
        shadowOf(Looper.getMainLooper()).idle();

        ImageView qr = payCode.getView().findViewById(R.id.payCode_qrIv);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The drawable's pixels are copied into an int array so ZXing can binarize and decode
        // them.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The payload joins RUT, OTP, signature and remaining seconds with "|".
        assertEquals(StandIns.RUT + "|482913|firma|90", new QRCodeReader().decode(image).getText());
        payCode.getSecondBtn().performClick();
        assertEquals(1, payCode.getViewPager().getCurrentItem());
        assertEquals("482913", ((TextView) payCode.getView().findViewById(R.id.payCode_OTP_otpTv)).getText().toString());
        // Right after the code arrives, the progress bar reads 25.
        assertEquals(25, payCode.getProgressBar().getProgress());

        // 91 seconds is one past the 90 remaining, so the countdown has ended when the time-up
        // text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.VISIBLE, payCode.getFinish().getVisibility());
        assertEquals(home.getString(R.string.paycode_timeup), payCode.getFinish().getText().toString());
        assertTrue(logged(EventEnum.EVENT_SHOW_OTP_SUCCESS, null));
    }

    @Test
    public void aFailedOnlineCodeFallsBackToTheOfflineOne() throws Exception {
        // The flag is set before openHome so the home built there reads it.
        StandIns.flags("IS_OTP_ONLINE_ENABLED", true);
        openHome();
        pinAccepted();
        StandIns.await(() -> logged(EventEnum.EVENT_GET_OTP_OFFLINE, null));

        // Online OTP is tried first and its failure is logged. Then the offline request follows,
        // and the index comparison proves the order.
        assertTrue(FlurryAgent.events.stream().anyMatch(e -> e.startsWith("[PinApp] Get OTP OnLine Fail")));
        assertTrue(FlurryAgent.events.indexOf(EventEnum.EVENT_GET_OTP_ONLINE.getIdEvent())
                < FlurryAgent.events.indexOf(EventEnum.EVENT_GET_OTP_OFFLINE.getIdEvent()));
    }
}
