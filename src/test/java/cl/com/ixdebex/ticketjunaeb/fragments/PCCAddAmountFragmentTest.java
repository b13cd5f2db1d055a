/*
 * Exercises the pay-at-commerce flow: a commerce is chosen by typed or scanned code, an amount is
 * typed and checked against the card balance, a bottom sheet confirms it and a voucher closes the
 * flow, with the refusal paths tested too. setUp seeds one user whose card 1234 holds 20000, adds
 * commerce 4321 and enables SHOW_BTNPCC. It opens commerce selection off line so the cards come
 * from the device, then goes back on line for the server calls. Because the connector refuses the
 * payment PIN (506), tests hand the OTP to the amount fragment's private delegate by reflection.
 * refusal() holds the steps that the two refusal tests share.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.flurry.android.FlurryAgent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.res.ids.ViewIds;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.fragments.PCCSelectCommerceFragment;
import cl.calbemex.beneficiarios.common.fragments.PCCVoucherFragment;
import cl.calbemex.beneficiarios.common.widgets.SimpleIxdebexDialog;
import cl.calbemex.mobile.checkout.dto.GetOtpResponse;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.PCCAddAmountCallback;
import cl.com.ixdebex.ticketjunaeb.delegates.PCCAddAmountDelegate;
import stubs.server.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class PCCAddAmountFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    /** A user with a default card worth $20.000 and one commerce; the home shows commerce payment. */
    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.authenticated();
        StandIns.savedCards("tok1", "1234", true);
        CustomerApi.card(StandIns.RUT, "1234", 20000);
        CustomerApi.commerce("4321", "Almacén Central", "Av. Siempre Viva 123");
        StandIns.flags("SHOW_BTNPCC", true);
        home = StandIns.home().get();
        // The cards come from the device off line (on line the connector cannot list them, README).
        StandIns.online(false);
        home.findViewById(ViewIds.btnCommerceCode).performClick();
        StandIns.await(() -> shown() instanceof PCCSelectCommerceFragment);
        StandIns.online(true);
    }

    private Fragment shown() {
        // Idling first commits any pending fragment transaction, so the lookup sees the screen
        // that is current now.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(ViewIds.home_viewholder);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Types a code, searches and waits for one of three outcomes: the search button leaves the
     * screen, the name moves off its "—" placeholder, or an error text appears. This covers both
     * found and unknown codes.
     */
    private void search(String code) throws Exception {
        ((EditText) home.findViewById(R.id.etCode)).setText(code);
        home.findViewById(R.id.btnSearch).performClick();
        StandIns.await(() -> !home.findViewById(R.id.btnSearch).isShown() || !text(R.id.tvCommerceNameValue).equals("—")
                || !text(R.id.tvError).isEmpty());
    }

    /** The offline OTP that an enrolled device's soft token gives, handed to the step's own delegate. */
    private void otp(PCCAddAmountFragment step, String otp) throws Exception {
        // The delegate field is private, so reflection is used to reach it; request code 4 is
        // passed with the OTP to PCCAddAmountCallback.
        Field delegate = PCCAddAmountFragment.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        GetOtpResponse response = new GetOtpResponse(0, "OK");
        response.setOtp(otp);
        new PCCAddAmountCallback((PCCAddAmountDelegate) delegate.get(step), 4).onSuccess(response);
    }

    private void amount(String value) {
        ((EditText) home.findViewById(R.id.etAmount)).setText(value);
    }

    @Test
    public void aPaymentGoesFromTheCommerceCodeToTheVoucher() throws Exception {
        search("4321");
        assertEquals("Almacén Central", text(R.id.tvCommerceNameValue));
        home.findViewById(R.id.btnNext).performClick();
        StandIns.await(() -> shown() instanceof PCCAddAmountFragment && text(R.id.tvTitleAmountAvailable).equals("$20.000"));
        PCCAddAmountFragment step = (PCCAddAmountFragment) shown();

        // 25000 is above the 20000 balance, so Next is disabled and the first amount error is
        // shown.
        amount("25000");
        assertFalse(home.findViewById(R.id.btnNext).isEnabled());
        assertEquals(app.getString(R.string.pcc_step_2_error_amount_1), text(R.id.tvError));
        amount("5000");
        // The typed 5000 is reformatted with a currency sign and thousands dot as "$5.000".
        assertEquals("$5.000", text(R.id.etAmount));
        // The already formatted form is accepted as input too, and Next goes on with it.
        amount("$5.000");
        home.findViewById(R.id.btnNext).performClick();
        BottomSheetDialog confirm = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("$5.000", ((TextView) confirm.findViewById(R.id.tvCommerceAmountValue)).getText().toString());
        confirm.findViewById(R.id.btnCheckout).performClick();
        // The payment PIN goes through the connector, which refuses it here (README).
        StandIns.await(() -> FlurryAgent.events.contains(EventEnum.EVENT_AUTHENTICATE_FAIL.getIdEvent().replace("$reason", "506")));

        // The OTP that an accepted PIN brings authorizes the payment.
        otp(step, "482913");
        StandIns.await(() -> shown() instanceof PCCVoucherFragment);
        assertEquals("$5.000", text(R.id.tvAmountValue));
        assertEquals("Código 4321", text(R.id.tvCommerceCodeValue));
        assertEquals("**** **** **** 1234", text(R.id.tvOriginValue));

        // After the voucher the balance tab reloads from the server: 20000 minus 5000 gives
        // "$15.000".
        home.findViewById(R.id.btnBalance).performClick();
        StandIns.await(() -> home.findViewById(R.id.tvValueBalance) != null);
        assertEquals("$15.000", text(R.id.tvValueBalance));
        // After the switch, the action bar's amount button text is asserted to be white.
        assertEquals(app.getColor(R.color.white), home.ixdebexActionBar.amountButton.getCurrentTextColor());
    }

    /** The known commerce chosen, $5.000 typed, then (after meanwhile) the OTP: the server's refusal shown. */
    private String refusal(Runnable meanwhile, String otp) throws Exception {
        search("4321");
        home.findViewById(R.id.btnNext).performClick();
        StandIns.await(() -> shown() instanceof PCCAddAmountFragment && text(R.id.tvTitleAmountAvailable).equals("$20.000"));
        amount("5000");
        // Runs after the amount passed the local check against 20000, so any change made here is
        // seen only by the server.
        meanwhile.run();
        otp((PCCAddAmountFragment) shown(), otp);
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleIxdebexDialog);
        String reason = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text1tv)).getText().toString();
        // The refusal text shown in the dialog is also the $reason of the logged EVENT_PCC_FAIL.
        assertTrue(FlurryAgent.events.contains(EventEnum.EVENT_PCC_FAIL.getIdEvent().replace("$reason", reason)));
        return reason;
    }

    @Test
    public void aPaymentOverTheServersBalanceIsRefused() throws Exception {
        // The balance is cut to 1000 after 5000 was accepted locally, so only the server can
        // refuse the payment, with "Saldo insuficiente".
        assertEquals("Saldo insuficiente", refusal(() -> CustomerApi.USERS.get(StandIns.RUT).cards.get(0).put("balance", 1000L), "482913"));
    }

    @Test
    public void aRefusedAuthorizationShowsItsReasonAndChargesNothing() throws Exception {
        // A five-digit OTP is refused by the server, and the balance stays at 20000.
        assertEquals("Código de pago no válido", refusal(() -> { }, "48291"));
        assertEquals(20000L, CustomerApi.USERS.get(StandIns.RUT).cards.get(0).get("balance"));
    }

    @Test
    public void codesComeTypedOrScannedAndUnknownOnesAreRefused() throws Exception {
        // Searching with an empty code leaves Next disabled.
        home.findViewById(R.id.btnSearch).performClick();
        assertFalse(home.findViewById(R.id.btnNext).isEnabled());
        search("999");
        assertEquals(app.getString(R.string.pcc_error_commerce_not_found), text(R.id.tvError));

        // The camera permission is granted so the QR button opens the scanner. A decoded frame is
        // then pushed through CodeScanner.previewing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.btnQr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CodeScanner.previewing.onFrameDecoded(new Result("https://otro.example", null, null, BarcodeFormat.QR_CODE));
        shadowOf(Looper.getMainLooper()).idle();
        // A QR that is not in the app's format gives the pcc_error_qr toast.
        assertEquals(app.getString(R.string.pcc_error_qr), ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.btnQr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A QR whose text wraps the code in ixdebex tags selects commerce 4321, loads its name and
        // enables Next.
        CodeScanner.previewing.onFrameDecoded(new Result("<ixdebex>4321</ixdebex>", null, null, BarcodeFormat.QR_CODE));
        StandIns.await(() -> shown() instanceof PCCSelectCommerceFragment && text(R.id.tvCommerceNameValue).equals("Almacén Central"));
        assertTrue(home.findViewById(R.id.btnNext).isEnabled());
    }
}
