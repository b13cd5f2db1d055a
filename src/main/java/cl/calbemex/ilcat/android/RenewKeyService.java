/*
 * Renews the stored key by calling a REST endpoint with a token derived from the user's PIN, and
 * reports the outcome through the OnServiceStatusChange callback. The flow fetches the device
 * timestamp, builds a JWT from a derived key and the encoded PIN, sets an ILCATAuthentication on
 * the RestClient for the one request, then maps the response code either to saved keys and
 * onSuccess or to an error call with a numeric code. Its dependencies are protected fields that a
 * subclass fills in.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.exception.IlcatServiceException;
import cl.calbemex.ilcat.android.http.RestServiceConfigHelper;
import cl.calbemex.ilcat.android.rest.ILCATAuthentication;
import cl.calbemex.ilcat.android.rest.request.BasicRequest;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.ResponseCode;

import java.lang.ref.WeakReference;

import org.springframework.http.ResponseEntity;

public class RenewKeyService {

    private static final String TAG = "RenewKeyService";

    protected KeyDerivation keyDerivation;
    protected KeyManager keyManager;
    protected RestClient restClient;

    protected RestServiceConfigHelper restServiceConfigHelper;
    protected GetTimestampService getTimestampService;

    /**
     * Weak so the service does not keep the context alive; renewKeyService throws at once if it
     * has been collected.
     */
    WeakReference<Context> contextRef;

    public RenewKeyService(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public void renewKeyService(String password, String ilcatId, String appKey, IlcatActivity.OnServiceStatusChange callback) {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context can't be null");
        }
        // Read once up front; when false, the description still goes to finalizeWithError or
        // sendErrorCallback, but showErrorMessage is skipped.
        boolean showMessage = contextRef.get().getResources().getBoolean(R.bool.ilcat_show_toast);

        // Get device timestamp
        try {
            // The returned value is not kept; a failure aborts with connectionError and code 11
            // before any token is built.
            getTimestampService.getTimestamp();
        } catch (IlcatServiceException e) {
            Log.ELog(TAG, e.getMessage(), e);
            callback.sendErrorCallback(contextRef.get().getString(R.string.connectionError), 11);
            return;
        }

        // Build token
        String jwtToken = keyDerivation.computeToken(
                keyDerivation.deriveKey(),
                keyDerivation.encodePin(password));

        ILCATAuthentication authentication;
        try {
            // A construction failure is reported exactly like the timestamp failure, code 11 with
            // connectionError, so the caller cannot tell the two apart.
            authentication = new ILCATAuthentication(ilcatId, jwtToken);
        } catch (Exception e) {
            Log.ELog(TAG, "Couldn't build authentication token", e);
            callback.sendErrorCallback(contextRef.get().getString(R.string.connectionError), 11);
            return;
        }

        try {
            // Configure restClient
            restServiceConfigHelper.config(restClient);
            restClient.setAuthentication(authentication);

            // Execute service
            ResponseEntity<GenericResponse> result = restClient.renewKey(new BasicRequest(appKey, ilcatId));
            // Cleared after the call so a later request through the same client does not carry
            // this token.
            restClient.setAuthentication(null);//un-set the authentication token

            // Store key
            GenericResponse genericResponse = result.getBody();
            ResponseCode errorCode = genericResponse.getResponseCode();
            // Outcomes split two ways: finalizeWithError for codes 14 to 18, 20, 25 and 26, and
            // sendErrorCallback for 21, 23 and 24 (invalid password and the two client-time
            // cases). Any enum value not listed falls to default with code 18.
            switch (errorCode) {
                case OK:
                    // Only the OK path stores anything, and the new keys come from the response
                    // headers, not the body.
                    keyManager.saveKeys(result.getHeaders());
                    callback.onSuccess(genericResponse);
                    break;
                case INVALID_ILCAT_ID:
                    // INVALID_ILCAT_ID and UNSYNC_LOCK are the only cases that wipe local keys,
                    // remove the stored ilcatId and reset ILCAT state before reporting.
                    keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.finalizeWithError(genericResponse.getDescription(), 15);
                    break;
                case LISTED_IN_BLACK_LIST:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.finalizeWithError(genericResponse.getDescription(), 16);
                    break;
                case LOCKED_ILCAT_ID:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.finalizeWithError(genericResponse.getDescription(), 14);
                    break;
                case INVALID_ILCAT_ID_STATUS:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.finalizeWithError(genericResponse.getDescription(), 17);
                    break;
                case UNSYNC_LOCK:
                    keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.finalizeWithError(genericResponse.getDescription(), 26);
                    break;
                case SAME_PIN:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.finalizeWithError(genericResponse.getDescription(), 20);
                    break;
                case CLIENT_TIME_INVALID:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.sendErrorCallback(genericResponse.getDescription(), 23);
                    break;
                case CLIENT_TIME_NOT_SYNCHRONIZED:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.sendErrorCallback(genericResponse.getDescription(), 24);
                    break;
                case INVALID_PASSWORD:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.sendErrorCallback(genericResponse.getDescription(), 21);
                    break;
                case LOCKED_PIN:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.finalizeWithError(genericResponse.getDescription(), 25);
                    break;
                default:
                    if (showMessage) {
                        callback.showErrorMessage(genericResponse.getDescription());
                    }
                    callback.finalizeWithError(genericResponse.getDescription(), 18);
                    break;

            }
        } catch (Exception e) {
            // Catches failures from config and the request, a null body or null response code, and
            // any callback that throws inside the switch, including onSuccess; all are logged at
            // debug level and reported as finalizeWithError with connectionError and code 11.
            Log.DLog(TAG, e.getMessage(), e);
            callback.finalizeWithError(contextRef.get().getString(R.string.connectionError), 11);
        }
    }


}
