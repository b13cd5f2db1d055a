/*
 * Asks the server to unenroll another device's ILCAT id and reports the outcome through an
 * OnServiceStatusChange callback. A call first fetches a timestamp, then builds a token from
 * keyDerivation and sets it as the restClient authentication for one request. It then maps the
 * response code to either onSuccess or sendErrorCallback with a numeric code. This class never
 * assigns the collaborator fields, so something else must fill them before unenrollOtherDevice
 * runs. The context is held weakly, so the service does not keep it reachable.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.exception.IlcatServiceException;
import cl.calbemex.ilcat.android.http.RestServiceConfigHelper;
import cl.calbemex.ilcat.android.rest.ILCATAuthentication;
import cl.calbemex.ilcat.android.rest.request.UnenrollOtherDeviceRequest;
import cl.calbemex.ilcat.android.rest.response.UnenrollOtherDeviceResponse;

import java.lang.ref.WeakReference;

import org.springframework.http.HttpEntity;

public class UnenrollOtherDeviceService {
    private static final String TAG = UnenrollOtherDeviceService.class.getSimpleName();
    /**
     * Package-private so a subclass in this package can replace it when it rebinds to a new
     * context.
     */
    WeakReference<Context> contextRef;

    /**
     * These are left null here; they must be assigned before unenrollOtherDevice is called.
     */
    protected RestClient restClient;
    protected RestServiceConfigHelper restServiceConfigHelper;
    protected KeyDerivation keyDerivation;
    protected KeyManager keyManager;
    protected GetTimestampService getTimestampService;

    public UnenrollOtherDeviceService(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void unenrollOtherDevice(String userId, String password, String ilcatId, String unenrollIlcatId, String status, IlcatActivity.OnServiceStatusChange unenrollOtherServiceCallback) {

        // A collected context throws instead of reaching the callback, because the toast flag and
        // the error string both come from it.
        if (contextRef.get() == null) {
            throw new RuntimeException("Context can't be null");
        }

        // This is read once per call; when false, error descriptions go only to sendErrorCallback
        // and no message is shown.
        boolean showMsgToast = contextRef.get().getResources().getBoolean(R.bool.ilcat_show_toast);

        try {
            // The timestamp comes before any key work, and its result is not kept here. A failure
            // ends the call with code 11 before any authentication is set.
            getTimestampService.getTimestamp();
        } catch (IlcatServiceException e) {
            Log.ELog(TAG, e.getMessage(), e);
            unenrollOtherServiceCallback.sendErrorCallback(contextRef.get().getString(R.string.connectionError), 11);
            return;
        }

        try {
            // computeToken needs both earlier results, so these three calls must stay in this
            // order.
            String derivedKey = keyDerivation.deriveKey();
            String passwordHash = keyDerivation.encodePin(userId);
            String token = keyDerivation.computeToken(derivedKey, passwordHash);
            ILCATAuthentication unenrollOtherAuth = new ILCATAuthentication(unenrollIlcatId, token);
            // The authentication applies only to the next request and is cleared as soon as it
            // returns.
            restClient.setAuthentication(unenrollOtherAuth);

            HttpEntity response = restClient.unenrollOtherDevice(new UnenrollOtherDeviceRequest(status, unenrollIlcatId, password, ilcatId));
            restClient.setAuthentication(null);

            // The body is cast directly; a different body type throws ClassCastException, which
            // the catch below reports as code 11.
            UnenrollOtherDeviceResponse unenrollOtherDeviceResponse = (UnenrollOtherDeviceResponse) response.getBody();
            switch (unenrollOtherDeviceResponse.getResponseCode()) {
                case OK:
                    // Only the OK case passes the response headers to keyManager.
                    keyManager.updateKeys(response.getHeaders());
                    unenrollOtherServiceCallback.onSuccess(unenrollOtherDeviceResponse);
                    break;
                case INVALID_ILCAT_ID:
                    // An invalid id clears the stored keys, removes the local id and resets state
                    // before the error is reported with code 15.
                    keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();
                    if (showMsgToast) unenrollOtherServiceCallback.showErrorMessage(unenrollOtherDeviceResponse.getDescription());
                    unenrollOtherServiceCallback.sendErrorCallback(unenrollOtherDeviceResponse.getDescription(), 15);
                    break;
                case LOCKED_ILCAT_ID:
                    if (showMsgToast) unenrollOtherServiceCallback.showErrorMessage(unenrollOtherDeviceResponse.getDescription());
                    unenrollOtherServiceCallback.sendErrorCallback(unenrollOtherDeviceResponse.getDescription(), 14);
                    break;
                case NEED_KEY_RESYNC:
                    if (showMsgToast) unenrollOtherServiceCallback.showErrorMessage(unenrollOtherDeviceResponse.getDescription());
                    unenrollOtherServiceCallback.sendErrorCallback(unenrollOtherDeviceResponse.getDescription(), 27);
                    break;
                case INVALID_ILCAT_ID_STATUS:
                    if (showMsgToast) unenrollOtherServiceCallback.showErrorMessage(unenrollOtherDeviceResponse.getDescription());
                    unenrollOtherServiceCallback.sendErrorCallback(unenrollOtherDeviceResponse.getDescription(), 17);
                    break;
                case LISTED_IN_BLACK_LIST:
                    if (showMsgToast) unenrollOtherServiceCallback.showErrorMessage(unenrollOtherDeviceResponse.getDescription());
                    unenrollOtherServiceCallback.sendErrorCallback(unenrollOtherDeviceResponse.getDescription(), 16);
                    break;
                // Any response code not listed above falls through to code 18.
                default:
                    if (showMsgToast) unenrollOtherServiceCallback.showErrorMessage(unenrollOtherDeviceResponse.getDescription());
                    unenrollOtherServiceCallback.sendErrorCallback(unenrollOtherDeviceResponse.getDescription(), 18);
                    break;
            }
        } catch (Exception e) {
            // Any other exception in the request or response handling is reported with the same
            // connection error and code as a timestamp failure.
            Log.ELog(TAG, e.getMessage(), e);
            unenrollOtherServiceCallback.sendErrorCallback(contextRef.get().getString(R.string.connectionError), 11);
        }
    }
}
