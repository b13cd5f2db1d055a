/*
 * Hosts the ILCAT authentication flow and turns its result into a broadcast through
 * PinAppIlcatAuthenticateBridgeDelegate, whose constructor starts that flow. The result comes back
 * in onActivityResult under request code 29. Success, cancellation and other failures each map to
 * one delegate call, and the codes that require it unenroll the device first.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cl.calbemex.ilcat.android.ilcat_request.UnenrollDeviceRequest;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;
import cl.calbemex.mobile.checkout.utils.Utils;

public class PinAppIlcatAuthenticateBridgeActivity extends AppCompatActivity {

    private PinAppIlcatAuthenticateBridgeDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinapp_activity_ilcat_create_pin_bridge);
        getSupportActionBar().hide();

        delegate = new PinAppIlcatAuthenticateBridgeDelegate(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("AuthenticateBridgeActivity", "onActivityResult " + resultCode);
        // Results under any other request code are ignored and the activity stays open.
        if (requestCode == 29) {
            // 10: success, 12: cancelled, 14/15/25: the device has to be unenrolled
            switch (resultCode) {
                case 10:
                    delegate.notifyFinishOperation(true);
                    break;
                case 12:
                    delegate.onBackPressed();
                    break;
                case 14:
                case 25:
                    unenrollIlcat();
                    break;
                case 15:
                    unenrollIlcat();
                    break;
                // Any other result code reports plain failure with no error extras.
                default:
                    delegate.notifyFinishOperation(false);
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the activity; the delegate then broadcasts the user-cancel result.
        super.onBackPressed();
        delegate.onBackPressed();
    }

    /**
     * Unenrolls the device for the uid in Preferences.uuidCache, calls Utils.clearApp, then
     * reports failure with the ILCAT_UNENROLL code and message.
     */
    public void unenrollIlcat() {
        IlcatWrapper.getInstance().unenrollDevice(new UnenrollDeviceRequest(this, Preferences.uuidCache));

        Utils.clearApp(this);
        delegate.notifyFinishOperation(false, ResponsCodeEnum.ILCAT_UNENROLL.getCode(), ResponsCodeEnum.ILCAT_UNENROLL.getMessage());
    }
}
