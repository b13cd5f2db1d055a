/*
 * Asks the server for the pending OTT on the calling thread and turns the reply into callbacks on
 * an OnServiceStatusChange. When the reply carries a result, the OTP flag and attempts count are
 * written before the response code is examined. The code then selects either onSuccess, after
 * timestamp synchronization, or an error branch that may show the description and then ends with
 * finalizeWithError and a per-case integer code. Exceptions become a connection error. The
 * collaborators are never set here; GetPendingOttService_ assigns them before getPendingOTT is
 * used.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper;
import cl.calbemex.ilcat.android.ilcat_response.PendingOTTResult;
import cl.calbemex.ilcat.android.rest.request.GetPendingOTTRequest;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.mobilevault.app.MobileVault;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Fetches the pending OTT, stores OTP status in MobileVault and reports the outcome through
 * OnServiceStatusChange.
 */
public class GetPendingOttService {

    private final static String TAG = "GetPendingOttService";
    /**
     * A weak reference, so the service does not keep the Context alive; every use calls get()
     * again.
     */
    WeakReference<Context> contextRef;
    protected RestServiceConfigHelper restServiceConfigHelper;
    protected RestClient restClient;
    protected KeyManager keyManager;

    public GetPendingOttService(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Blocks on the REST call, with enrolToken, terminalId, fields and actionId packed into one
     * GetPendingOTTRequest; the ossc callbacks run on whichever thread calls this method.
     */
    public void getPendingOTT(Integer actionId, String enrolToken, String terminalId, HashMap<String, Object> fields, IlcatActivity.OnServiceStatusChange ossc) {

        try {
            GetPendingOTTRequest getPendingOTTRequest = new GetPendingOTTRequest(enrolToken, terminalId, fields, actionId);
            final GenericResponse<PendingOTTResult> pendingOTTGenericResponse = this.restClient.getPendingOTT(getPendingOTTRequest);

            if (pendingOTTGenericResponse.getResult() != null){
                PendingOTTResult pendingOTTResult = pendingOTTGenericResponse.getResult();

                // Attempts are forced to -1 whenever OTP is inactive, and a null count is also
                // stored as -1, so the vault never gets null. For example, inactive OTP with 3
                // attempts left stores false and -1.
                if (!pendingOTTResult.isActiveOtp()) {
                    pendingOTTResult.setRemainingOtpAttempts(-1);
                }

                // These writes come before the switch, so they also happen on error codes whenever
                // the server still returned a result.
                new MobileVault(this.contextRef.get()).putValue("ILCAT_ENABLED_OTP", pendingOTTResult.isActiveOtp());
                new MobileVault(this.contextRef.get())
                        .putValue("ILCAT_REMAINING_OTP_ATTEMPTS", pendingOTTResult.getRemainingOtpAttempts() != null
                                ? pendingOTTResult.getRemainingOtpAttempts()
                                : -1);
            }

            // The ilcat_show_toast flag gates only showErrorMessage; every error branch calls
            // finalizeWithError regardless of it.
            boolean showMessage = this.contextRef.get().getResources().getBoolean(cl.calbemex.ilcat.android.R.bool.ilcat_show_toast);
            switch (pendingOTTGenericResponse.getResponseCode()) {
                case OK:
                    // The server timestamp is split on colons and passed to ILCAT before
                    // onSuccess, so synchronization is done by the time the callback runs.
                    ILCAT.getInstance().synchronizeTimestamp(pendingOTTGenericResponse.getResult().getTimestamp().split(":"));
                    ossc.onSuccess(pendingOTTGenericResponse);
                    break;

                case LOCKED_ILCAT_ID:
                    if (showMessage) {
                        ossc.showErrorMessage(pendingOTTGenericResponse.getDescription());
                    }
                    ossc.finalizeWithError(pendingOTTGenericResponse.getDescription(), 14);
                    return;

                case NOT_PENDING_OTT:
                    if (showMessage) {
                        ossc.showErrorMessage(pendingOTTGenericResponse.getDescription());
                    }
                    ossc.finalizeWithError(pendingOTTGenericResponse.getDescription(), 19);
                    return;

                case LISTED_IN_BLACK_LIST:
                    if (showMessage) {
                        ossc.showErrorMessage(pendingOTTGenericResponse.getDescription());
                    }
                    ossc.finalizeWithError(pendingOTTGenericResponse.getDescription(), 16);
                    return;

                case EXPIRED_OTT:
                    if (showMessage) {
                        ossc.showErrorMessage(pendingOTTGenericResponse.getDescription());
                    }
                    ossc.finalizeWithError(pendingOTTGenericResponse.getDescription(), 22);
                    return;

                case INVALID_ILCAT_ID_STATUS:
                    if (showMessage) {
                        ossc.showErrorMessage(pendingOTTGenericResponse.getDescription());
                    }
                    ossc.finalizeWithError(pendingOTTGenericResponse.getDescription(), 17);
                    return;

                case INVALID_ILCAT_ID:
                    // The stored keys, the ILCAT id and the state are all cleared before any
                    // callback, so the caller already sees the reset when finalizeWithError runs.
                    this.keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();

                    if (showMessage) {
                        ossc.showErrorMessage(pendingOTTGenericResponse.getDescription());
                    }
                    ossc.finalizeWithError(pendingOTTGenericResponse.getDescription(), 15);
                    return;

                case NEED_KEY_RESYNC:
                    if (showMessage) {
                        ossc.showErrorMessage(pendingOTTGenericResponse.getDescription());
                    }
                    ossc.finalizeWithError(pendingOTTGenericResponse.getDescription(), 27);
                    return;

                // Any response code not listed above ends here with its own error code.
                default:
                    if (showMessage) {
                    ossc.showErrorMessage(pendingOTTGenericResponse.getDescription());
                }
                ossc.finalizeWithError(pendingOTTGenericResponse.getDescription(), 18);
            }
        } catch (Exception ex) {
            Log.DLog(TAG, ex.getMessage(), ex);
            // Every exception from the try, network failures included, is logged and reported as
            // the connectionError string with code 11.
            ossc.finalizeWithError(this.contextRef.get().getString(R.string.connectionError), 11);
        }
    }
}
