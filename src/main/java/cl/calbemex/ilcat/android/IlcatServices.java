/*
 * Enables or disables a server-side feature, OTP or biometrics, for a user authenticated by a
 * PIN-derived token. sendEnableFeatureWithPin first syncs the clock from the server timestamp. It
 * then derives a key, encodes the PIN and combines them into a token, sets that token as the REST
 * client's authentication along with any extra headers, and calls the matching endpoint. Every
 * outcome reaches the listener as a Stat posted through the handler, so callbacks run on the
 * looper of the thread that constructed the object. The calls before that are synchronous and
 * block the calling thread.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;
import android.os.Handler;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper;
import cl.calbemex.ilcat.android.http.RestServiceConfigHelper_;
import cl.calbemex.ilcat.android.ilcat_response.EnableFeatureResult;
import cl.calbemex.ilcat.android.rest.ILCATAuthentication;
import cl.calbemex.ilcat.android.rest.request.EnableFeatureRequest;
import cl.calbemex.ilcat.android.rest.response.GenericResponse;
import cl.calbemex.ilcat.android.rest.response.GetTimestampResponse;
import cl.calbemex.ilcat.android.rest.response.ResponseCode;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.springframework.http.ResponseEntity;

public class IlcatServices {

    public static enum Feature {
        Otp,
        Biometrics
    }

    /**
     * Weak so the service does not keep its context alive; each call checks it and throws if it
     * has been collected.
     */
    WeakReference<Context> contextRef;
    /**
     * Bound to the constructing thread's looper; all listener callbacks are posted here.
     */
    private Handler handler = new Handler();

    private RestClient restClient;
    private KeyManager keyManager;
    private KeyDerivation keyDerivation;
    private RestServiceConfigHelper configHelper;

    public IlcatServices(Context context) {
        if (context == null) {
            throw new RuntimeException("Context in arg is null");
        }
        this.contextRef = new WeakReference<Context>(context);
        this.restClient = new RestClient_(context);
        this.keyManager = KeyManager_.getInstance_(context);
        this.keyDerivation = KeyDerivation_.getInstance_(context);
        this.configHelper = RestServiceConfigHelper_.getInstance_(context);
    }

    /**
     * Maps server codes to public error codes; any code without a case, OK included, becomes
     * Error.Code.Error.
     */
    public static Error.Code toErrorCode(GenericResponse response) {
        switch (response.getResponseCode()) {
            case INVALID_PASSWORD:
                return Error.Code.InvalidPassword;
            case SAME_PIN:
                return Error.Code.SamePassword;
            case INVALID_ILCAT_ID_STATUS:
                return Error.Code.InvalidIlcatIdStatus;
            case LOCKED_ILCAT_ID:
                return Error.Code.LocketIlcatId;
            case LISTED_IN_BLACK_LIST:
                return Error.Code.ListenInBlackList;
            case UNSYNC_LOCK:
                return Error.Code.UnsyncLock;
            case INVALID_ILCAT_ID:
                return Error.Code.InvalidIlcatId;
            case LOCKED_PIN:
                return Error.Code.LockedPin;
        }

        return Error.Code.Error;
    }

    /**
     * Throws if the context is gone, because the message text comes from its resources; otherwise
     * the listener gets a generic error carrying the connection-error string.
     */
    private void notifyConnectionError(final OnCompletionListener<Stat<EnableFeatureResult>> listener) {
        final Context context = contextRef.get();

        if (context == null) {
            throw new RuntimeException("Context in arg is null");
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompletion(new Stat<EnableFeatureResult>(new Error(Error.Code.Error, "cl.calbemex.ilcat.android.IlcatServices", context.getString(R.string.connectionError))));
            }
        });
    }

    /**
     * Defaults to no extra headers and, through the next overload, to Feature.Otp.
     */
    public void sendEnableFeatureWithPin(String appKey, String userId, String pin, Boolean enable, final OnCompletionListener<Stat<EnableFeatureResult>> onCompletion) {
        sendEnableFeatureWithPin(appKey, userId, pin, enable, null, onCompletion);
    }

    public void sendEnableFeatureWithPin(final String appKey, final String userId, final String pin, final Boolean enable, final Map<String, String> headers, final OnCompletionListener<Stat<EnableFeatureResult>> onCompletion) {
        sendEnableFeatureWithPin(Feature.Otp, appKey, userId, pin, enable, headers, onCompletion);
    }

    public void sendEnableFeatureWithPin(Feature feature, final String appKey, final String userId, final String pin, final Boolean enable, final Map<String, String> headers, final OnCompletionListener<Stat<EnableFeatureResult>> onCompletion) {
        final Context context = contextRef.get();

        if (context == null) {
            throw new RuntimeException("Context in arg is null");
        }

        try {
            // A non-OK code or any exception here ends the call with a connection error before any
            // token is built.
            GetTimestampResponse gtr = restClient.getTimestamp();
            if (!gtr.getResponseCode().equals(ResponseCode.OK)) {
                Log.DLog("IlcatServices", "updateTimeDifference fail");
                notifyConnectionError(onCompletion);
                return;
            }
            // The timestamp text is split on colons and the pieces go to the shared ILCAT state;
            // for example "a:b:c" yields the three-element array a, b, c.
            String[] tsTokens = gtr.getResult().getTimestamp().split(":");
            ILCAT.getInstance().synchronizeTimestamp(tsTokens);
        } catch (Exception e) {
            Log.DLog("IlcatServices", e.getMessage(), e);
            notifyConnectionError(onCompletion);
            return;
        }

        // The token is built in three steps: a derived key, the PIN encoding, then both combined;
        // it is what authenticates the enable request.
        String key = keyDerivation.deriveKey();
        String pinBytes = keyDerivation.encodePin(pin);
        String token = keyDerivation.computeToken(key, pinBytes);

        ILCATAuthentication auth;
        try {
            // A failure building the authentication object is reported as a connection error too.
            auth = new ILCATAuthentication(userId, token);
        } catch (Exception e) {
            Log.DLog("IlcatServices", e.getMessage(), e);
            notifyConnectionError(onCompletion);
            return;
        }

        try {
            // Applies the shared config before authentication and headers are set on the same
            // client instance.
            configHelper.config(restClient);
            restClient.setAuthentication(auth);
            if (headers != null) {
                // Each header is set on the client by key; a null map skips this step.
                for (String k : headers.keySet()) {
                    restClient.setHeader(k, headers.get(k));
                }

            }

            ResponseEntity ar;
            // Only Biometrics takes the biometrics endpoint; any other feature, null included,
            // goes to the OTP endpoint.
            if (feature == Feature.Biometrics) {
                ar = restClient.enableFeatureBiometrics(new EnableFeatureRequest(appKey, userId, enable));
            } else {
                ar = restClient.enableFeatureOtp(new EnableFeatureRequest(appKey, userId, enable));
            }
            // Se limpia la authentication del restClient despues de la llamada
            restClient.setAuthentication(null);

            // The body is cast to GenericResponse; a null body or a different type throws and ends
            // in the catch as a connection error.
            final GenericResponse response = (GenericResponse) ar.getBody();
            switch (response.getResponseCode()) {
                case OK:

                    // Keys from the response headers are stored before the listener hears of
                    // success.
                    keyManager.updateKeys(ar.getHeaders());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success carries NotAnError plus the result cast to
                            // EnableFeatureResult.
                            onCompletion.onCompletion(new Stat<EnableFeatureResult>(new Error(Error.Code.NotAnError, "", "Ok"), (EnableFeatureResult) response.getResult()));
                        }
                    });

                    break;
                // USE_FALLBACK_PIN and LOCKED_PIN still pass the server's result along with their
                // own error code.
                case USE_FALLBACK_PIN:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCompletion.onCompletion(new Stat<EnableFeatureResult>(new Error(Error.Code.UseFallbackPin, "", "PIN Required"), (EnableFeatureResult) response.getResult()));
                        }
                    });

                    break;

                case LOCKED_PIN:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCompletion.onCompletion(new Stat<EnableFeatureResult>(new Error(Error.Code.LockedPin, "", "PIN Bloqueado"), (EnableFeatureResult) response.getResult()));
                        }
                    });
                    break;

                // These two codes clear the keys, the ILCAT id and shared state, then fall through
                // so the listener gets the same mapped error as the default case.
                case INVALID_ILCAT_ID:
                case UNSYNC_LOCK:
                    keyManager.clear();
                    ILCAT.getInstance().removeIlcatId();
                    ILCAT.getInstance().resetState();
                default:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // toErrorCode turns the response code into the public error, and the
                            // server description becomes the message.
                            onCompletion.onCompletion(new Stat<EnableFeatureResult>(new Error(IlcatServices.toErrorCode(response), "cl.calbemex.ilcat.android.IlcatServices", response.getDescription())));
                        }
                    });
            }
        } catch (Exception e) {
            // Any exception from the config, the request or the result handling ends in the
            // generic connection error.
            Log.DLog("IlcatServices", e.getMessage(), e);
            notifyConnectionError(onCompletion);
        }
    }
}
