/*
 * Runs the PIN-creation step of device enrollment. When the activity is created, its delegate
 * starts enrollment, and onActivityResult turns the result code of request 1 into one outcome.
 * Every outcome is reported through the delegate, which broadcasts it and finishes this activity.
 * On success the returned id is saved in Preferences. For the setPinException and
 * enrollDeviceException codes, the device is unenrolled before the failure is reported.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.ilcat.android.ilcat_request.UnenrollDeviceRequest;
import cl.calbemex.ilcat.android.ilcat_response.EnrollmentResult;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

public class PinAppIlcatCreatePinBridgeActivity extends AppCompatActivity {
    /**
     * Set in onCreate and null before then; every result and back-press path goes through it.
     */
    private PinAppIlcatCreatePinBridgeDelegate delegate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("CreatePinBridgeActivity", "onActivityResult " + resultCode);
        // Results for any other request code are ignored and the activity stays open.
        if (requestCode == 1) {
            if (resultCode == 10) {
                // This branch expects data to carry an EnrollmentResult under "RESULT"; a null
                // Intent or a missing extra would throw here.
                EnrollmentResult result = (EnrollmentResult)data.getSerializableExtra("RESULT");
                Preferences.setIlcatId(this, result.getIlcatId());
                delegate.notifyFinishOperation(true);
                return;
            }

            boolean setPinCancel = 12 == resultCode;
            if (setPinCancel) {
                // This calls the delegate directly, not super.onBackPressed, so the user cancel is
                // reported once and the delegate finishes the activity.
                delegate.onBackPressed();
                return;
            }

            boolean setPinException = 15 == resultCode;
            if (setPinException) {
                unenrollIlcat();
                return;
            }

            boolean enrollDeviceException = 14 == resultCode;
            if (enrollDeviceException) {
                unenrollIlcat();
                return;
            }

            // Any unmatched code, such as Activity.RESULT_CANCELED (0), reports a failure with no
            // error code or message extras.
            delegate.notifyFinishOperation(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity, and the delegate then reports
        // USER_CANCEL.
        delegate.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_ilcat_create_pin_bridge);
        getSupportActionBar().hide();
        // The delegate is created last because its constructor starts enrollment right away, and
        // that enrollment needs this activity as a Context.
        delegate = new PinAppIlcatCreatePinBridgeDelegate(this);
    }

    public void unenrollIlcat() {
        // The unenroll request is built from Preferences.uuidCache before clearUUID runs.
        IlcatWrapper.getInstance().unenrollDevice(new UnenrollDeviceRequest(this, Preferences.uuidCache));
        Preferences.clearUUID(this);
        ResponsCodeEnum enrolDeviceException = ResponsCodeEnum.ILCAT_UNENROLL;
        delegate.notifyFinishOperation(false, enrolDeviceException.getCode(), enrolDeviceException.getMessage());
    }
}
