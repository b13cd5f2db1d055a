/*
 * Shows the payment confirmation screen and connects its button and the results of the
 * authentication screens to a PinAppConfirmPaymentDelegate. onCreate binds the card views before
 * it creates the delegate, because the delegate's constructor fills those views at once. A confirm
 * click starts authorization in the delegate. onActivityResult turns each request and result code
 * into a delegate callback or into unenrollIlcat.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.ilcat.android.ilcat_request.UnenrollDeviceRequest;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.Utils;

public class PinAppConfirmPaymentActivity extends AppCompatActivity {
    /**
     * Set only at the end of onCreate. Click and result handlers rely on it being non-null.
     */
    private PinAppConfirmPaymentDelegate delegate;
    protected TextView tvLastFourDigits;
    protected View viewDescriptionPostInscription;
    protected View viewCardContainer;
    protected ImageView ivBrandCard;

    /**
     * Static entry point that does the same as tapping the confirm button.
     */
    public static void handleConfirmClick(PinAppConfirmPaymentActivity activity, View view) {
        activity.startAuthorization(view);
    }

    private void startAuthorization(View clickedView) {
        this.delegate.initAuthorize();
    }

    // Handles the results returned by the Ilcat authentication screens
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 29: result 10 reports success, and 15, 25 and 14 unenroll. Result 12 acts as
        // a cancel, 27 renews keys, and any other code reports failure.
        if (requestCode == 29) {
            if (resultCode == 10) {
                this.delegate.ilcatAuthenticateCallback(true);
            } else if (resultCode != 15) {
                if (resultCode == 12) {
                    this.delegate.onBackPressed();
                } else if (resultCode == 27) {
                    this.delegate.ilcatAuthenticateResyncCallback();
                } else if (resultCode == 25 || resultCode == 14) {
                    unenrollIlcat();
                } else {
                    this.delegate.ilcatAuthenticateCallback(false);
                }
            } else {
                unenrollIlcat();
            }
        }
        // For request 7, any result other than 10 unenrolls first and then reports failure. The
        // failure report only shows a message after the finish that unenrollment triggers.
        if (requestCode == 7) {
            if (resultCode == 10) {
                this.delegate.ilcatAuthenticateCallback(true);
            } else {
                unenrollIlcat();
                this.delegate.ilcatAuthenticateCallback(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The framework's handling runs first, then the delegate broadcasts a user cancel and
        // finishes.
        super.onBackPressed();
        this.delegate.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_confirm_payment);
        getSupportActionBar().hide();
        this.viewDescriptionPostInscription = findViewById(R.id.tvDesc);
        this.viewCardContainer = findViewById(R.id.cardContainer);
        this.ivBrandCard = (ImageView) findViewById(R.id.ivBrandCard);
        this.tvLastFourDigits = (TextView) findViewById(R.id.tvLastFourDigits);
        ((Button) findViewById(R.id.buttonConfirm)).setOnClickListener(clickedView -> startAuthorization(clickedView));
        // Must come after the findViewById calls, because the delegate's constructor writes to
        // these fields at once.
        this.delegate = new PinAppConfirmPaymentDelegate(this);
    }

    public void unenrollIlcat() {
        // Unenrolls using the cached uuid, clears app data, then broadcasts the failure and closes
        // the screen.
        IlcatWrapper.getInstance().unenrollDevice(new UnenrollDeviceRequest(this, Preferences.uuidCache));
        Utils.clearApp(this);
        this.delegate.notifyFailOperationByUnenroll();
    }
}
