/*
 * Both entry points first check that the weakly held context is still alive and throw
 * RuntimeException otherwise. The online path runs in stages, each returning after it reports its
 * own failure: a timestamp fetch, the PIN encoding, then one REST call whose response code is
 * mapped to callbacks and a numeric code. The constructor sets only the context, yet changePin
 * uses the protected collaborators, so they have to be assigned before it runs. The offline path
 * touches only the vault and the KeyStore under the alias ILCAT_OFFLINE.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;
import android.util.Base64;

import cl.calbemex.ilcat.android.exception.IlcatServiceException;
import cl.calbemex.ilcat.android.http.RestServiceConfigHelper;
import cl.calbemex.ilcat.android.mobilevault.app.MobileVault;
import cl.calbemex.ilcat.android.rest.ILCATAuthentication;
import cl.calbemex.ilcat.android.rest.request.ChangePinRequest;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.ResponseCode;
import cl.calbemex.ilcat.android.security.KeyStore;
import cl.calbemex.ilcat.android.security.KeyStoreFactory;

import java.lang.ref.WeakReference;

/**
 * Replaces the PIN and reports the outcome through OnServiceStatusChange. Online the request is
 * authenticated with a token from the old PIN; offline the old PIN must match the signature kept in
 * the vault, and the new PIN's signature replaces it.
 */
public class ChangePinService {

    private static final String TAG = "ChangePinService";
    protected KeyManager keyManager;
    protected KeyDerivation keyDerivation;
    protected RestClient restClient;
    protected GetTimestampService getTimestampService;
    protected RestServiceConfigHelper restServiceConfigHelper;
    /**
     * Weak, so the service does not keep the context alive; both methods read it again for each
     * string they need.
     */
    private WeakReference<Context> contextRef = null;

    public ChangePinService(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public void changePin(String oldPin, String newPin, String ilcatId, String appKey, IlcatActivity.OnServiceStatusChange service) {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context can't be null");
        }
        // This flag only controls showErrorMessage; the error callback is sent whether it is true
        // or false.
        boolean isToast = contextRef.get().getResources().getBoolean(R.bool.ilcat_show_toast);
        try {
            // Acts as a reachability check: the value is not kept, and a failure stops before any
            // PIN is encoded, with code 11.
            getTimestampService.getTimestamp();
        } catch (IlcatServiceException e) {
            Log.ELog(TAG, e.getMessage(), e);
            service.sendErrorCallback(contextRef.get().getString(R.string.connectionError), 11);
            return;
        }
        String newPinHash;
        ILCATAuthentication authentication;
        try {
            newPinHash = keyDerivation.encodePin(newPin);
            // The new PIN is only encoded and sent; the old PIN is encoded and combined with the
            // derived key into the token that authenticates this request.
            authentication = new ILCATAuthentication(ilcatId, keyDerivation.computeToken(keyDerivation.deriveKey(), keyDerivation.encodePin(oldPin)));
        } catch (Exception exception) {
            Log.ELog(TAG, "No se pudo generar el bloque de PIN", exception);
            service.sendErrorCallback(contextRef.get().getString(R.string.generatePinBlockError), 11);
            return;
        }
        try {
            restServiceConfigHelper.config(restClient);
            // Authentication is set just for this call and cleared once a response comes back.
            restClient.setAuthentication(authentication);
            final GenericResponse response = (GenericResponse) restClient.changePin(new ChangePinRequest(appKey, ilcatId, newPinHash)).getBody();
            restClient.setAuthentication(null);
            // INVALID_PASSWORD and NEED_KEY_RESYNC go to sendErrorCallback with 21 and 27; every
            // other failure code goes to finalizeWithError, with 18 for codes not listed.
            switch (response.getResponseCode()) {
                case OK:
                    // The new hash is stored locally only on OK, and before onSuccess runs.
                    ILCAT.getInstance().setPinHash(newPinHash);
                    service.onSuccess(response);
                    break;
                case INVALID_PASSWORD:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.sendErrorCallback(response.getDescription(), 21);
                    break;
                case SAME_PIN:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), 20);
                    break;
                case LOCKED_PIN:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), 25);
                    break;
                case INVALID_ILCAT_ID:
                case UNSYNC_LOCK:
                    // Both codes clear the keys, the stored id and the state; the reported code is
                    // 26 for UNSYNC_LOCK and 15 for INVALID_ILCAT_ID.
                    keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), response.getResponseCode() == ResponseCode.UNSYNC_LOCK ? 26 : 15);
                    break;
                case LOCKED_ILCAT_ID:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), 14);
                    break;
                case NEED_KEY_RESYNC:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.sendErrorCallback(response.getDescription(), 27);
                    break;
                default:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), 18);
            }
        } catch (Exception ex) {
            // Any exception from the config, the call or reading the response ends here with the
            // connection error and 11, through finalizeWithError rather than the sendErrorCallback
            // used for the timestamp failure.
            Log.DLog(TAG, ex.getMessage(), ex);
            service.finalizeWithError(contextRef.get().getString(R.string.connectionError), 11);
        }
    }

    public void changePinOffline(String oldPin, String newPin, IlcatActivity.OnServiceStatusChange service) {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context can't be null");
        }
        try {
            MobileVault vault = new MobileVault(contextRef.get());
            KeyStore keyStore = KeyStoreFactory.createKeyStore();
            // The same URL-safe, unpadded, unwrapped Base64 flags are used for the write below, so
            // the stored signature decodes with them.
            byte[] signature = Base64.decode(vault.getValue("ILCAT_OFFLINE", null), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            // Both PINs are verified or signed as UTF-8 bytes with the key under the alias
            // ILCAT_OFFLINE.
            if (keyStore.verify(oldPin.getBytes("UTF-8"), signature, "ILCAT_OFFLINE")) {
                byte[] newSignature = keyStore.sign(newPin.getBytes("UTF-8"), "ILCAT_OFFLINE");
                vault.putValue("ILCAT_OFFLINE", Base64.encodeToString(newSignature, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
                service.onSuccessOffline(contextRef.get().getString(R.string.authenticatePinOffline));
            } else {
                // A mismatch leaves the stored signature unchanged and reports 21.
                service.sendErrorCallbackOffline(contextRef.get().getString(R.string.changePinCurrentInvalid), 21);
            }
        } catch (Exception ex) {
            Log.ELog(TAG, "No se pudo cambiar el PIN offline", ex);
            // Any failure reading, verifying or writing the signature reports the PIN block error
            // with 11.
            service.finalizeWithError(contextRef.get().getString(R.string.generatePinBlockError), 11);
        }
    }
}
