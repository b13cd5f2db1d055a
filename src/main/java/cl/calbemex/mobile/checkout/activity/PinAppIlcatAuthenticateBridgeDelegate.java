/*
 * Starts ILCAT authentication as soon as it is constructed and reports the outcome to receivers of
 * pendingAuthenticateReceiver. Both notifyFinishOperation forms put the boolean result in
 * EXTRA_RESULT, the three-argument form adds the error code and message, and both close the
 * activity.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.ilcat.android.ilcat_request.AuthenticateRequest;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

public class PinAppIlcatAuthenticateBridgeDelegate {

    private static final String TAG = "PinAppIlcatAuthenticateBridgeDelegate";

    private PinAppIlcatAuthenticateBridgeActivity view;

    /**
     * Used for result code 10 and for any code the activity does not map.
     */
    public void notifyFinishOperation(boolean data) {
        Intent i = new Intent("pendingAuthenticateReceiver");
        i.putExtra("EXTRA_RESULT", data);
        sendIntentFinish(i);
    }

    public void notifyFinishOperation(boolean data, int errorCode, String errorMessage) {
        Intent i = new Intent("pendingAuthenticateReceiver");
        i.putExtra("EXTRA_RESULT", data);
        i.putExtra("EXTRA_ERROR_CODE", errorCode);
        i.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
        sendIntentFinish(i);
    }

    public PinAppIlcatAuthenticateBridgeDelegate(PinAppIlcatAuthenticateBridgeActivity view) {
        this.view = view;
        init();
    }

    private void init() {
        // The activity is passed as the request's host.
        IlcatWrapper.getInstance().authenticate(new AuthenticateRequest(view));
    }

    private void sendIntentFinish(Intent i) {
        // Finishes before broadcasting, the reverse order of the other bridge delegates; finish
        // only schedules the close, so the activity still serves as the context for the broadcast.
        view.finish();
        LocalBroadcastManager.getInstance(view).sendBroadcast(i);
    }

    /**
     * Reached from result code 12 and from the back key.
     */
    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed()");
        notifyFinishOperation(false, ResponsCodeEnum.USER_CANCEL.getCode(), ResponsCodeEnum.USER_CANCEL.getMessage());
    }


}
