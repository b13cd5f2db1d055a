/*
 * Runs one pending transaction from fetch to close. onStart asks GetPendingOttService for it once,
 * and onSuccess keeps the answer in pendingOTTResult. presentOTTForm then fills the PinFragment,
 * whose buttons call back into authorizeAction, rejectAction or cancelAction. Authorizing first
 * collects a PIN or a fingerprint; either path completes a listener that calls authorizeOTT with
 * the pin field. An outcome either sets a result and finishes through sendFindErrorCallback or
 * finalizeOTTAuthorization, or leaves the screen open for another PIN through sendErrorCallback.
 */
package cl.calbemex.ilcat.android;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cl.calbemex.ilcat.android.domain.AuthorizationType;
import cl.calbemex.ilcat.android.http.RestServiceConfigHelper;
import cl.calbemex.ilcat.android.ilcat_response.AuthorizeOTTResult;
import cl.calbemex.ilcat.android.ilcat_response.PendingOTTResult;
import cl.calbemex.ilcat.android.providers.ButtonProvider;
import cl.calbemex.ilcat.android.providers.PinInputProvider;
import cl.calbemex.ilcat.android.providers.TitlesDescriptionsProvider;
import cl.calbemex.ilcat.android.rest.ILCATAuthentication;
import cl.calbemex.ilcat.android.rest.request.AuthorizeOTTRequest;
import cl.calbemex.ilcat.android.rest.request.CancelOttByUserRequest;
import cl.calbemex.ilcat.android.rest.request.GetPendingOTTRequest;
import cl.calbemex.ilcat.android.rest.response.AuthorizeOTTResponse;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.Response;
import cl.calbemex.ilcat.android.rest.response.ResponseCode;
import cl.calbemex.ilcat.android.widget.PinFragment;

import java.util.HashMap;

import org.springframework.http.ResponseEntity;

/**
 * Authorizes a pending transaction (OTT): fetches it, shows its description or business data in
 * the PinFragment, then authorizes it with the PIN or rejects it. Ends with 10 and the
 * AuthorizeOTTResult under "RESULT", 12 when the user cancels or rejects, or the code of the error
 * (11 connection, 14..27 as the server answers); a wrong PIN (21) and the clock codes (23, 24)
 * only ask for the PIN again.
 */
public class AuthorizeOttActivity extends IlcatActivity implements IlcatActivity.OnServiceStatusChange,
        INotificableSynchronizeState, PinFragment.ButtonActionListener, PinFragment.PinBoxListener,
        ButtonProvider, PinInputProvider, TitlesDescriptionsProvider {

    private static final String TAG = "AuthorizeOttActivity";

    protected Animation shake;
    protected KeyManager keyManager;
    protected KeyDerivation keyDerivation;
    protected IlcatNetworkUtil networkUtil;
    protected RestServiceConfigHelper restServiceConfigHelper;
    protected RestClient restClient;
    protected String appKey;
    protected String ilcatId;
    protected HashMap<String, Object> deviceInfo;
    protected HashMap<String, Object> userInfo;
    /**
     * Sent as is to the fetch and the resync, and as its decimal string in the authorize and
     * cancel requests (ott 42 becomes "42").
     */
    protected Integer ott;
    /**
     * Read with Boolean.TRUE.equals, so null counts as false and the plain description is shown.
     */
    protected Boolean showOttData;
    /**
     * Read with Boolean.TRUE.equals, so null means a reject only closes the screen with 12 and
     * sends nothing to the server.
     */
    protected Boolean cancelOttUser;
    protected ViewSwitcher viewSwitcher;
    protected PinFragment pinFragment;

    /**
     * Set only by onSuccess; presentOTTForm, getButtonDisplay, authorizeAction and cancelOttByUser
     * dereference it, so they rely on the fetch having succeeded first.
     */
    private PendingOTTResult pendingOTTResult;
    /**
     * Set by performCollectPIN and never cleared, so after a retryable error each new PIN entered
     * runs the same authorization again.
     */
    private OnCompletionListener<Stat> pinListener;
    /**
     * Last PIN typed; stays null when only the fingerprint was used, which makes authorizeOTT fall
     * back to the stored PIN hash.
     */
    private String pin;
    private boolean started = false;

    @Override
    public void onStart() {
        super.onStart();
        // The transaction is fetched once, when the screen first shows.
        if (!started) {
            started = true;
            pinFragment.setButtonActionListener(this);
            pinFragment.setPinBoxListener(this);
            // The PIN box stays hidden until performCollectPIN, so the transaction is shown before
            // any PIN is asked for.
            pinFragment.hidePINBoxWithoutEffect();
            // The working feedback stays on until presentOTTForm turns it off, or until an error
            // from the fetch closes the screen.
            showWorkingFeedback(true);
            getPendingOTT(appKey, ilcatId, deviceInfo);
        }
    }

    /**
     * Fetches the pending transaction; GetPendingOttService answers through onSuccess or
     * finalizeWithError.
     */
    public void getPendingOTT(String appKey, String ilcatId, HashMap<String, Object> deviceInfo) {
        // This activity is passed as the callback target of the fetch.
        GetPendingOttService_.getInstance_(this).getPendingOTT(ott, appKey, ilcatId, deviceInfo, this);
    }

    @Override
    public void onSuccess(GenericResponse response) {
        // The cast assumes the result is a PendingOTTResult; any other type throws
        // ClassCastException here.
        pendingOTTResult = (PendingOTTResult) response.getResult();
        presentOTTForm();
    }

    /**
     * Shows the transaction (its business data, or its description) and the buttons to act on it.
     */
    public void presentOTTForm() {
        showWorkingFeedback(false);
        pinFragment.prepareForm();
        // With showOttData true but an empty business data map, the second check fails and the
        // description is shown instead of the list.
        if (Boolean.TRUE.equals(showOttData) && pendingOTTResult.getBusinessData() != null
                && !pendingOTTResult.getBusinessData().isEmpty()) {
            pinFragment.showInfoListView(pendingOTTResult.getBusinessData(), pendingOTTResult.getBusinessDataFields());
        } else {
            pinFragment.showInfo(pendingOTTResult.getDescription());
        }
    }

    @Override
    public int[] getButtonDisplay() {
        // Rejecting is offered only when the transaction allows it.
        if (Boolean.TRUE.equals(pendingOTTResult.getCanReject())) {
            return new int[]{R.id.authorizeButton, R.id.rejectButton, R.id.cancelButton};
        }
        return new int[]{R.id.authorizeButton, R.id.cancelButton};
    }

    @Override
    public String[] getButtonTitles() {
        return new String[0];
    }

    @Override
    public int[] getPinInputTitles() {
        return new int[]{R.string.ilcat_enter_pin};
    }

    @Override
    public int getTitleDescription() {
        return R.string.ilcat_authorize_title;
    }

    @Override
    public int getSubtitleDescription() {
        return R.string.ilcat_authorize_subtitle;
    }

    @Override
    public void authorizeAction() {
        // Runs once the PIN or fingerprint step reports; a Stat with an error does nothing and
        // leaves the form as it is.
        OnCompletionListener<Stat> authorization = new OnCompletionListener<Stat>() {
            @Override
            public void onCompletion(Stat stat) {
                if (!stat.withError()) {
                    showWorkingFeedback(true);
                    // pin is read from the field when the listener runs, so on the fingerprint
                    // path it holds whatever entered last stored, or null if no PIN was typed.
                    authorizeOTT(pin, pendingOTTResult.getOcc());
                }
            }
        };
        // Any other authorization type, including null, goes to the fingerprint reader.
        if (pendingOTTResult.getAuthorizationType() == AuthorizationType.ONLY_PIN) {
            performCollectPIN(authorization);
        } else {
            performCollectBiometrics(pendingOTTResult, authorization);
        }
    }

    @Override
    public void rejectAction() {
        if (Boolean.TRUE.equals(cancelOttUser)) {
            showWorkingFeedback(true);
            cancelOttByUser();
        } else {
            // The server is not told here; the caller only receives 12.
            sendFindErrorCallback(getString(R.string.cancelOperation), 12);
        }
    }

    @Override
    public void cancelAction() {
        // Uses the same code 12 as a reject, so the caller cannot tell a cancel from a reject.
        sendFindErrorCallback(getString(R.string.cancelOperation), 12);
    }

    /**
     * The continue button is not offered (getButtonDisplay).
     */
    @Override
    public void continueAction() {
    }

    @Override
    public void onBackPressed() {
        // Back closes through cancelAction so the caller gets 12 and the cancel message rather
        // than a bare finish.
        cancelAction();
    }

    public void performCollectPIN(OnCompletionListener<Stat> listener) {
        // Kept so entered can complete it; reset clears the box before it is shown again.
        pinListener = listener;
        pinFragment.reset();
        pinFragment.showPINBox();
    }

    /**
     * Reads the fingerprint; when the reader gives up the PIN is asked for instead.
     */
    public void performCollectBiometrics(final PendingOTTResult result, final OnCompletionListener<Stat> listener) {
        // When authenticate returns false no read has started and the PIN is asked for at once; a
        // read that did start reports through the callback instead.
        boolean reading = FingerprintHelper.getInstance(this).authenticate(result.getDescription(), null,
                new FingerprintHelper.Callback() {
                    @Override
                    public void onAuthenticated(byte[] signedContent) {
                        // The signed content is not used; a NotAnError Stat only lets the
                        // authorization go ahead.
                        listener.onCompletion(new Stat(new Error(Error.Code.NotAnError, "", "")));
                    }

                    @Override
                    public void onError(Stat error) {
                        // Any fingerprint error falls back to the PIN with the same listener.
                        performCollectPIN(listener);
                    }
                });
        if (!reading) {
            performCollectPIN(listener);
        }
    }

    @Override
    public boolean entered(int pinIndex, String pinTyped) {
        // pinIndex is ignored, since getPinInputTitles asks for a single PIN.
        pin = pinTyped;
        if (pinListener != null) {
            // Before performCollectPIN has run, pinListener is null and the typed PIN is only
            // stored.
            pinListener.onCompletion(new Stat(new Error(Error.Code.NotAnError, "", "")));
        }
        return true;
    }

    @Override
    public boolean deleted(int pinIndex) {
        return true;
    }

    /**
     * Authorizes the transaction with a token from the PIN, or from the enrolled PIN hash after a
     * fingerprint read (no PIN typed); the server rotates the keys in its answer. Blocking; the
     * generated subclass runs it in the background.
     */
    public void authorizeOTT(String pin, String occ) {
        try {
            // A null pin (fingerprint path) uses the enrolled hash; otherwise the typed PIN is
            // encoded the same way.
            String pinHash = pin == null ? ILCAT.getInstance().getPinHash() : keyDerivation.encodePin(pin);
            String token = keyDerivation.computeToken(keyDerivation.deriveKey(), pinHash);
            restClient.setAuthentication(new ILCATAuthentication(ilcatId, token));
            ResponseEntity result = restClient.authorizeOTT(new AuthorizeOTTRequest(appKey, ilcatId, String.valueOf(ott),
                    Long.parseLong(occ), null, userInfo));
            // The token is removed once the call returns, so it is not kept on the client for
            // later requests.
            restClient.setAuthentication(null);
            AuthorizeOTTResponse response = (AuthorizeOTTResponse) result.getBody();
            boolean isToast = getResources().getBoolean(R.bool.ilcat_show_toast);
            // With the flag on, every non-OK answer is also shown as a toast, on top of the
            // handling in the switch.
            if (isToast && response.getResponseCode() != ResponseCode.OK) {
                showErrorMessage(response.getDescription());
            }
            switch (response.getResponseCode()) {
                case OK:
                    // Keys are rotated from the response headers only on OK, so a failed
                    // authorization leaves the current keys in place.
                    keyManager.updateKeys(result.getHeaders());
                    finalizeOTTAuthorization(response.getResult());
                    break;
                // Codes 21, 23 and 24 keep the screen open and wait for another PIN.
                case INVALID_PASSWORD:
                    sendErrorCallback(response.getDescription(), 21);
                    break;
                case CLIENT_TIME_INVALID:
                    sendErrorCallback(response.getDescription(), 23);
                    break;
                case CLIENT_TIME_NOT_SYNCHRONIZED:
                    sendErrorCallback(response.getDescription(), 24);
                    break;
                case INVALID_ILCAT_ID:
                case UNSYNC_LOCK:
                    // The local keys, the id and the state are all cleared before the screen
                    // closes, so the device no longer counts as enrolled.
                    keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();
                    sendFindErrorCallback(response.getDescription(), response.getResponseCode() == ResponseCode.UNSYNC_LOCK ? 26 : 15);
                    break;
                default:
                    // Any other code is final; resultCode maps it, for example EXPIRED_OTT to 22.
                    sendFindErrorCallback(response.getDescription(), resultCode(response));
            }
        } catch (Exception e) {
            Log.ELog(TAG, e.getMessage(), e);
            // The server may have taken the authorization: its state is read again before the
            // screen closes with 11.
            networkUtil.synchronizeState(new GetPendingOTTRequest(appKey, ilcatId, deviceInfo, ott), this);
        }
    }

    /**
     * Rejects the transaction for the user. Blocking; the generated subclass runs it in the
     * background.
     */
    public void cancelOttByUser() {
        try {
            Response response = restClient.cancelOttByUser(new CancelOttByUserRequest(appKey, ilcatId,
                    String.valueOf(ott), pendingOTTResult.getOcc()));
            if (response.getResponseCode() == ResponseCode.OK) {
                // A successful reject still closes with 12, the same code as a cancel.
                sendFindErrorCallback(getString(R.string.cancelOperation), 12);
            } else {
                sendFindErrorCallback(response.getDescription(), resultCode(response));
            }
        } catch (Exception e) {
            Log.ELog(TAG, e.getMessage(), e);
            sendFindErrorCallback(getString(R.string.connectionError), 11);
        }
    }

    /**
     * Maps server codes to screen results; for example LOCKED_PIN gives 25, and any code not
     * listed, OK included, gives 18.
     */
    private static int resultCode(Response response) {
        switch (response.getResponseCode()) {
            case LOCKED_ILCAT_ID:
                return 14;
            case LISTED_IN_BLACK_LIST:
                return 16;
            case INVALID_ILCAT_ID_STATUS:
                return 17;
            case NOT_PENDING_OTT:
                return 19;
            case EXPIRED_OTT:
                return 22;
            case LOCKED_PIN:
                return 25;
            case NEED_KEY_RESYNC:
                return 27;
            default:
                return 18;
        }
    }

    public void finalizeOTTAuthorization(AuthorizeOTTResult result) {
        // Only RESULT is set; no MESSAGE extra is added on success.
        setResult(10, new Intent().putExtra("RESULT", result));
        finish();
    }

    @Override
    public void finalizeSynchronizeState() {
        // Closes with 11 whatever the resync found.
        sendFindErrorCallback(getString(R.string.connectionError), 11);
    }

    @Override
    public void finalizeWithError(String message, int code) {
        // Errors reported by the fetch service are always final.
        sendFindErrorCallback(message, code);
    }

    /**
     * An error the user can retry: the PIN box shakes, shows it and waits for the PIN again.
     */
    @Override
    public void sendErrorCallback(String message, int code) {
        // The result code is set even though the screen stays open; a later close through another
        // callback overwrites it.
        setResult(code, new Intent().putExtra("MESSAGE", message));
        showWorkingFeedback(false);
        showErrorInPinBox(message);
    }

    /**
     * An error that ends the screen with its code.
     */
    public void sendFindErrorCallback(String message, int code) {
        setResult(code, new Intent().putExtra("MESSAGE", message));
        finish();
    }

    @Override
    public void onSuccessOffline(String message) {
    }

    @Override
    public void sendErrorCallbackOffline(String message, int code) {
        // Errors that arrive on this offline callback are treated as retryable, like a wrong PIN.
        sendErrorCallback(message, code);
    }

    public void showErrorInPinBox(String message) {
        pinFragment.errorFeedback();
        pinFragment.showErrorMessage(message);
    }

    @Override
    public void showErrorMessage(String message) {
        showMessage(message);
    }

    public void showMessage(String message) {
        // The toast is shown only while isVisible() reports true; otherwise the message is
        // dropped.
        if (isVisible()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    public void showWorkingFeedback(boolean working) {
        pinFragment.showWorking(working);
    }
}
