/*
 * Starts device enrollment as soon as it is constructed, then reports how the PIN-creation step
 * ended through a local "createPinFilter" broadcast. Both notifyFinishOperation overloads set
 * EXTRA_RESULT, but only the three-argument one adds an error code and message, so receivers must
 * allow for those extras being absent. Every report passes through sendIntentFinish, so each one
 * also finishes the bridge activity.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.ilcat.android.ilcat_request.EnrollDeviceRequest;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

public class PinAppIlcatCreatePinBridgeDelegate {
    private static final String TAG = "PinAppIlcatCreatePinBridgeDelegate";
    /**
     * Serves as the Context for the enrollment request and the broadcast manager, and is the
     * activity finished after each report.
     */
    private PinAppIlcatCreatePinBridgeActivity view;

    public void notifyFinishOperation(boolean result) {
        Intent intentFinish = new Intent("createPinFilter");
        intentFinish.putExtra("EXTRA_RESULT", result);
        sendIntentFinish(intentFinish);
    }

    public void notifyFinishOperation(boolean result, int code, String message) {
        Intent intentFinish = new Intent("createPinFilter");
        intentFinish.putExtra("EXTRA_RESULT", result);
        intentFinish.putExtra("EXTRA_ERROR_CODE", code);
        intentFinish.putExtra("EXTRA_ERROR_MESSAGE", message);
        sendIntentFinish(intentFinish);
    }

    public PinAppIlcatCreatePinBridgeDelegate(PinAppIlcatCreatePinBridgeActivity view) {
        this.view = view;
        init();
    }

    private void init() {
        // Preferences.accountIdCache is read once, at construction; a value set after that is not
        // used for this enrollment.
        EnrollDeviceRequest request = new EnrollDeviceRequest(view, Preferences.accountIdCache, "0");
        IlcatWrapper.getInstance().enrollDevice(request);
    }

    private void sendIntentFinish(Intent intentFinish) {
        // The broadcast is sent before finish, and LocalBroadcastManager delivers it only to
        // receivers registered in this app process.
        LocalBroadcastManager.getInstance(view).sendBroadcast(intentFinish);
        view.finish();
    }

    public void onBackPressed() {
        LogUtils.d("PinAppIlcatCreatePinBridgeDelegate", "onBackPressed()");
        ResponsCodeEnum userCancel = ResponsCodeEnum.USER_CANCEL;
        notifyFinishOperation(false, userCancel.getCode(), userCancel.getMessage());
    }
}
