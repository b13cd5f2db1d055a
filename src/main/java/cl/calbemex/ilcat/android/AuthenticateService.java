/*
 * Checks a PIN for the authenticate screen and reports back through OnServiceStatusChange
 * callbacks. Online, authenticate fetches a timestamp and turns the PIN into a pin block. It sends
 * that block as the request's authentication through restClient. It then maps the server response
 * code to success, a retryable error callback or a closing error, each with its own result code.
 * Offline, authenticateOffline checks the PIN against a value kept in MobileVault by way of the
 * key store. The protected collaborators are never assigned in this class.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;
import android.util.Base64;

import cl.calbemex.ilcat.android.exception.IlcatServiceException;
import cl.calbemex.ilcat.android.http.RestServiceConfigHelper;
import cl.calbemex.ilcat.android.rest.ILCATAuthentication;
import cl.calbemex.ilcat.android.rest.request.BasicRequest;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.mobilevault.app.MobileVault;
import cl.calbemex.ilcat.android.security.KeyStoreFactory;

import java.lang.ref.WeakReference;

import org.springframework.http.ResponseEntity;

public class AuthenticateService {

    private static final String TAG = "AuthenticateService";
    protected KeyManager keyManager;
    protected KeyDerivation keyDerivation;
    protected RestClient restClient;
    protected GetTimestampService getTimestampService;
    protected RestServiceConfigHelper restServiceConfigHelper;
    /**
     * Held weakly so the service does not keep the activity alive. Both entry points throw if the
     * reference has already been cleared.
     */
    WeakReference<Context> contextRef = null;

    public AuthenticateService(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public void authenticate(String pin, String ilcatId, String appKey, IlcatActivity.OnServiceStatusChange service) {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context can't be null");
        }
        // Read once per call; when true, every server error case shows a toast before its main
        // callback.
        boolean isToast = contextRef.get().getResources().getBoolean(R.bool.ilcat_show_toast);
        try {
            // The timestamp is fetched before any PIN work. An IlcatServiceException stops the
            // flow with sendErrorCallback and code 11, so the screen stays open.
            getTimestampService.getTimestamp();
        } catch (IlcatServiceException e) {
            Log.ELog(TAG, e.getMessage(), e);
            service.sendErrorCallback(contextRef.get().getString(R.string.connectionError), 11);
            return;
        }
        String pinBlock;
        try {
            // Derives a key, encodes the PIN, and computes the pin block from both. Any failure
            // reports code 11 through sendErrorCallback.
            pinBlock = keyDerivation.computeToken(keyDerivation.deriveKey(), keyDerivation.encodePin(pin));
        } catch (Exception exception) {
            Log.ELog(TAG, "Couldn't generate pin block", exception);
            service.sendErrorCallback(contextRef.get().getString(R.string.generatePinBlockError), 11);
            return;
        }
        ILCATAuthentication authentication;
        try {
            authentication = new ILCATAuthentication(ilcatId, pinBlock);
        } catch (Exception exception) {
            Log.ELog(TAG, "Couldn't build authentication token", exception);
            service.sendErrorCallback(contextRef.get().getString(R.string.connectionError), 11);
            return;
        }
        try {
            // The authentication is attached only for this call and cleared right after it
            // returns.
            restServiceConfigHelper.config(restClient);
            restClient.setAuthentication(authentication);
            final ResponseEntity authenticationResult = restClient.authenticate(new BasicRequest(appKey, ilcatId));
            restClient.setAuthentication(null);
            // The body is cast to GenericResponse. A failed cast, a null body or a null response
            // code all end in the catch below with code 11.
            final GenericResponse genericResponse = (GenericResponse) authenticationResult.getBody();
            switch (genericResponse.getResponseCode()) {
                case OK:
                    // The keys from the response headers are saved before onSuccess, so they are
                    // stored by the time the screen closes.
                    keyManager.saveKeys(authenticationResult.getHeaders());
                    service.onSuccess(genericResponse);
                    break;
                case LISTED_IN_BLACK_LIST:
                    // For example, with the toast flag on, a blacklisted id first clears the
                    // screen and shows the text, then finalizeWithError closes it with code 16.
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.finalizeWithError(genericResponse.getDescription(), 16);
                    break;
                case INVALID_PASSWORD:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    // Retryable: sendErrorCallback keeps the screen open with code 21 for another
                    // PIN attempt.
                    service.sendErrorCallback(genericResponse.getDescription(), 21);
                    break;
                case SAME_PIN:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.finalizeWithError(genericResponse.getDescription(), 20);
                    break;
                case INVALID_ILCAT_ID:
                    // Clears the saved keys, removes the stored id and resets state before closing
                    // with 15. UNSYNC_LOCK does the same but closes with 26.
                    keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.finalizeWithError(genericResponse.getDescription(), 15);
                    break;
                case LOCKED_ILCAT_ID:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.finalizeWithError(genericResponse.getDescription(), 14);
                    break;
                case INVALID_ILCAT_ID_STATUS:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.finalizeWithError(genericResponse.getDescription(), 17);
                    break;
                case LOCKED_PIN:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.finalizeWithError(genericResponse.getDescription(), 25);
                    break;
                case UNSYNC_LOCK:
                    keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.finalizeWithError(genericResponse.getDescription(), 26);
                    break;
                case NEED_KEY_RESYNC:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    // NEED_KEY_RESYNC and both clock cases (23, 24) also use sendErrorCallback, so
                    // the user stays on the screen.
                    service.sendErrorCallback(genericResponse.getDescription(), 27);
                    break;
                case CLIENT_TIME_INVALID:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.sendErrorCallback(genericResponse.getDescription(), 23);
                    break;
                case CLIENT_TIME_NOT_SYNCHRONIZED:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    service.sendErrorCallback(genericResponse.getDescription(), 24);
                    break;
                default:
                    if (isToast) {
                        service.showErrorMessage(genericResponse.getDescription());
                    }
                    // Any response code not listed above closes the screen with 18.
                    service.finalizeWithError(genericResponse.getDescription(), 18);
            }
        } catch (Exception ex) {
            // Any exception from config, the request or the response handling closes the screen
            // with the connection error and code 11.
            Log.DLog(TAG, ex.getMessage(), ex);
            service.finalizeWithError(contextRef.get().getString(R.string.connectionError), 11);
        }
    }

    public void authenticateOffline(String pin, IlcatActivity.OnServiceStatusChange service) {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context can't be null");
        }
        boolean isToast = contextRef.get().getResources().getBoolean(R.bool.ilcat_show_toast);
        try {

            MobileVault storage = new MobileVault(this.contextRef.get());
            // Reads the stored value and decodes it as URL-safe Base64 without padding or line
            // wraps.
            byte[] validationOfflineByte = Base64.decode(storage.getValue("ILCAT_OFFLINE", null), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

            // Checks the PIN's UTF-8 bytes against the decoded value under the ILCAT_OFFLINE
            // alias. A match calls onSuccessOffline; a mismatch calls sendErrorCallbackOffline
            // with code 21 so the user can retry.
            if (KeyStoreFactory.createKeyStore().verify(pin.getBytes("UTF-8"), validationOfflineByte, "ILCAT_OFFLINE")) {
                Log.DLog(TAG, contextRef.get().getString(R.string.authenticatePinOffline));
                service.onSuccessOffline(contextRef.get().getString(R.string.authenticatePinOffline));
            } else {
                Log.DLog(TAG, contextRef.get().getString(R.string.authenticatePinOfflineError));
                service.sendErrorCallbackOffline(contextRef.get().getString(R.string.authenticatePinOfflineError), 21);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception in the block, including a failed read or decode, closes the screen
            // with code 11.
            service.finalizeWithError(contextRef.get().getString(R.string.authenticatePinOfflineError), 11);
        }

    }
}
