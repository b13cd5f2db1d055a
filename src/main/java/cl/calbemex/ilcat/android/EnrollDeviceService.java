package cl.calbemex.ilcat.android;

import android.content.Context;
import android.util.Base64;

import cl.calbemex.ilcat.android.exception.IlcatServiceException;
import cl.calbemex.ilcat.android.http.RestServiceConfigHelper;
import cl.calbemex.ilcat.android.mobilevault.app.DeviceInfo;
import cl.calbemex.ilcat.android.mobilevault.app.MobileVault;
import cl.calbemex.ilcat.android.rest.request.EnrollDeviceRequest;
import cl.calbemex.ilcat.android.rest.response.EnrollmentResponse;
import cl.calbemex.ilcat.android.security.KeyStore;
import cl.calbemex.ilcat.android.security.KeyStoreFactory;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.springframework.http.ResponseEntity;

/**
 * Enrolls this device with a new PIN and reports the outcome through OnServiceStatusChange.
 * Online the server registers the device and sends its keys; offline the PIN is signed with a key
 * of the Android keystore and the signature is kept in the vault for authenticateOffline.
 */
public class EnrollDeviceService {

    private static final String TAG = "EnrollDeviceService";
    protected KeyManager keyManager;
    protected KeyDerivation keyDerivation;
    protected RestClient restClient;
    protected GetTimestampService getTimestampService;
    protected RestServiceConfigHelper restServiceConfigHelper;
    private WeakReference<Context> contextRef = null;

    public EnrollDeviceService(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public void enrollDevice(String pin, String userId, String registrationCode, String appKey, IlcatActivity.OnServiceStatusChange service) {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context can't be null");
        }
        boolean isToast = contextRef.get().getResources().getBoolean(R.bool.ilcat_show_toast);
        try {
            // The registration signature is built with the server's clock offset.
            getTimestampService.getTimestamp();
        } catch (IlcatServiceException e) {
            Log.ELog(TAG, e.getMessage(), e);
            service.sendErrorCallback(contextRef.get().getString(R.string.connectionError), 11);
            return;
        }
        String pinHash;
        EnrollDeviceRequest request;
        try {
            // The hash is kept so it can be saved with the enrollment on OK.
            pinHash = keyDerivation.encodePin(pin);
            // The raw PIN is used only inside the registration signature and never goes into the
            // request as is.
            request = new EnrollDeviceRequest(appKey, userId, keyDerivation.computeRegistrationSignature(userId, pin),
                    pinHash, null, DeviceInfo.getDeviceInfo(contextRef.get()));
        } catch (Exception exception) {
            Log.ELog(TAG, "No se pudo generar el bloque de PIN", exception);
            service.sendErrorCallback(contextRef.get().getString(R.string.generatePinBlockError), 11);
            return;
        }
        try {
            restServiceConfigHelper.config(restClient);
            // The entity, not just the body, is kept because the keys come in its headers.
            final ResponseEntity result = restClient.enrollDevice(request);
            final EnrollmentResponse response = (EnrollmentResponse) result.getBody();
            switch (response.getResponseCode()) {
                case OK:
                    // The PIN hash must be kept before the keys, which are encrypted under it.
                    ILCAT.getInstance().saveEnrollment(response.getResult().getIlcatId(), pinHash, true);
                    keyManager.saveKeys(result.getHeaders());
                    service.onSuccess(response);
                    break;
                case LISTED_IN_BLACK_LIST:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), 16);
                    break;
                case LOCKED_ILCAT_ID:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), 14);
                    break;
                case INVALID_ILCAT_ID_STATUS:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), 17);
                    break;
                // Both clock errors use sendErrorCallback, with 23 and 24. The other refusals use
                // finalizeWithError.
                case CLIENT_TIME_INVALID:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.sendErrorCallback(response.getDescription(), 23);
                    break;
                case CLIENT_TIME_NOT_SYNCHRONIZED:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.sendErrorCallback(response.getDescription(), 24);
                    break;
                default:
                    if (isToast) {
                        service.showErrorMessage(response.getDescription());
                    }
                    service.finalizeWithError(response.getDescription(), 18);
            }
        } catch (Exception ex) {
            // Any exception, including a null body, ends with code 11. Nothing is saved unless the
            // OK branch ran.
            Log.DLog(TAG, ex.getMessage(), ex);
            service.finalizeWithError(contextRef.get().getString(R.string.connectionError), 11);
        }
    }

    /**
     * Signs the PIN with the "ILCAT_OFFLINE" key pair and keeps the signature (URL-safe Base64, no
     * padding or wraps, as authenticateOffline reads it) under "ILCAT_OFFLINE" in the vault; a new
     * random id is kept under "ILCAT_ENROLL_UUID" and becomes the enrolled ILCAT id. The wipes of
     * unenroll and of the change-PIN block remove a vault entry and a key pair under each alias, so
     * both are made here for each.
     */
    public void enrollDeviceOffline(String pin, String userId, String registrationCode, String appKey, IlcatActivity.OnServiceStatusChange service) {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context can't be null");
        }
        try {
            KeyStore keyStore = KeyStoreFactory.createKeyStore();
            // The old pair is deleted first, so re-enrolling makes a signature of the earlier PIN
            // fail to verify.
            keyStore.deleteKeyPair("ILCAT_OFFLINE");
            keyStore.generateSignerKeyPair("ILCAT_OFFLINE");
            keyStore.generateSignerKeyPair("ILCAT_ENROLL_UUID");
            byte[] signature = keyStore.sign(pin.getBytes("UTF-8"), "ILCAT_OFFLINE");
            // The offline id is a random UUID made on the device; no server is involved.
            String ilcatId = UUID.randomUUID().toString();
            MobileVault vault = new MobileVault(contextRef.get());
            vault.putValue("ILCAT_OFFLINE", Base64.encodeToString(signature, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            vault.putValue("ILCAT_ENROLL_UUID", ilcatId);
            // Offline enrollment keeps no PIN hash; the PIN exists only as the vault signature.
            ILCAT.getInstance().saveEnrollment(ilcatId, null, false);
            // The success callback receives the new id, while the online flow passes the response.
            service.onSuccessOffline(ilcatId);
        } catch (Exception ex) {
            Log.ELog(TAG, "No se pudo enrolar offline", ex);
            service.finalizeWithError(contextRef.get().getString(R.string.generatePinBlockError), 11);
        }
    }
}
