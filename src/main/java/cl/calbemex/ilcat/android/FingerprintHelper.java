/*
 * Runs a fingerprint check that can also sign a byte array with a key-store key, using a
 * full-screen reader activity as its dialog. authenticate prepares an optional signing Signature,
 * registers two local broadcast receivers keyed by a random token and starts the activity. The
 * activity's ready broadcast triggers FingerprintManager.authenticate, and its cancel broadcast
 * closes the dialog and cancels the read. The authentication callback reports outcomes to an
 * internal listener that drives the dialog (retry shake, PIN fallback, closing and unregistering)
 * and to the caller's Callback. One shared instance holds the manager, the key store and a weak
 * context reference.
 */
package cl.calbemex.ilcat.android;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.security.Signature;
import java.util.UUID;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class FingerprintHelper {

    private static final String TAG = "FingerprintHelper";
    /**
     * Shared instance; getInstance replaces it only when it is absent or when its weakly held
     * context has been collected.
     */
    private static FingerprintHelper instance;
    private final String preferenceKey = "changesInFingerprintSetKeyControl";
    /**
     * Holds the FingerprintManager captured when the instance was built; authenticate reads it and
     * returns false when it is null.
     */
    private final ShadowContainer fingerprintManagerHolder;
    /**
     * EC key store that supplies the signing Signature in authenticate and signs the data in the
     * success callback.
     */
    private KeyStoreFactory.KeyStore keyStore;
    /**
     * Weak so the helper does not keep the first caller's context alive; once that context is
     * collected, getInstance builds a new instance.
     */
    private WeakReference<Context> contextReference;
    private KeyguardManager keyguardManager = null;


    private FingerprintHelper() {
        fingerprintManagerHolder = new ShadowContainer();
    }

    /**
     * Returns the current instance without creating one, so it is null before the first
     * getInstance call.
     */
    public static FingerprintHelper peekInstance() {
        return instance;
    }


    /**
     * Builds the shared instance on the first call or after its context was collected, otherwise
     * returns the existing one unchanged, so a later call with another context keeps the earlier
     * context and manager. Synchronized so concurrent callers cannot build two instances.
     */
    public synchronized static FingerprintHelper getInstance(Context context) {

        Log.DLog(TAG, "Get instance ...");

        // Fetched on every call but stored only when a new instance is built below.
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        if (instance == null || instance.contextReference.get() == null) {

            Log.DLog(TAG, "Setting instance ...");

            instance = new FingerprintHelper();
            instance.fingerprintManagerHolder.set(fingerprintManager);

            Log.DLog(TAG, "mFingerprintManagerShadow configured ...");

            instance.contextReference = new WeakReference<>(context);

            Log.DLog(TAG, "contextWeakReference configured ...");

            instance.keyguardManager = context.getSystemService(KeyguardManager.class);

            Log.DLog(TAG, "mKeyguardManager configured ...");

            instance.keyStore = KeyStoreFactory.getKeyStore(KeyStoreFactory.KeyType.AsymmetricKeyTypeEC);
        }

        Log.DLog(TAG, "Returning instance ....");


        return instance;
    }


    /**
     * Builds the per-read framework callback. Each outcome goes first to listener, which updates
     * or closes the reader dialog; errors and success are then also passed to callback, while
     * failed reads go only to listener.
     */
    public static FingerprintManager.AuthenticationCallback createAuthenticationCallback(final FingerprintHelper that, final byte[] data, final Callback callback, final OnCompletionListener listener) {
        return new FingerprintManager.AuthenticationCallback() {

            // Failed reads for this one read only, since authenticate builds a new callback each
            // time.
            private int attempts = 0;

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                Log.DLog(TAG, "onAuthenticationError " + errString);

                Stat result;

                // Checked first, so any error arriving after the third failed read is reported as
                // a retry failure whatever its errorCode; a cancel that follows the PIN fallback
                // becomes AuthenticationWithBiometricsRetryFail rather than Canceled.
                if (attempts == 3) {//maximum attempts reached!!
                    result = new Stat(new Error(Error.Code.AuthenticationWithBiometricsRetryFail, "", errString.toString()));
                } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {//canceled by the system
                    result = new Stat(new Error(Error.Code.Canceled, "", errString.toString()));
                } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_TIMEOUT) {//timeout
                    result = new Stat(new Error(Error.Code.Canceled, "", errString.toString()));
                } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {//locked
                    result = new Stat(new Error(Error.Code.AuthenticationWithBiometricsLocked, "", errString.toString()));
                } else {//any other error
                    result = new Stat(new Error(Error.Code.AuthenticationWithBiometricsFail, "", errString.toString()));
                }

                // The dialog listener runs before the caller hears of the error, so for the
                // terminal codes the receivers are released and the dialog closed first.
                listener.onCompletion(result);
                callback.onError(result);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                Log.DLog(TAG, "onAuthenticationFailed");

                // Example: the first and second failures send Retry, which shakes the dialog; the
                // third sends UseFallbackPin, which cancels the read.
                attempts++;

                Log.DLog(TAG, "Current attempts:" + attempts);

                if (attempts == 3) {//maximum attempts reached, fallback to PIN
                    listener.onCompletion(new Stat(new Error(Error.Code.UseFallbackPin, "", "")));
                } else {//retry...
                    listener.onCompletion(new Stat(new Error(Error.Code.Retry, "", "")));
                }

            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
                Log.DLog(TAG, "onAuthenticationHelp " + helpString);

                // Shown over the reader activity, so it depends on that activity having started
                // and set its static instance.
                Toast.makeText(FingerprintReaderActivity.getInstance(), helpString.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            @TargetApi(23)
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

                super.onAuthenticationSucceeded(result);

                Log.DLog(TAG, "onAuthenticationSucceeded");

                // Reported before signing, so the dialog closes even if signing throws below.
                listener.onCompletion(new Stat<>(new Error(Error.Code.NotAnError, "", "")));

                try {
                    if (result.getCryptoObject() != null) {

                        Log.DLog(TAG, "Data sent for signing ...");

                        // This Signature was unlocked by the fingerprint match, so it can now sign
                        // data with the key-store key.
                        Signature signature = result.getCryptoObject().getSignature();

                        callback.onAuthenticated(getKeyStore(that).sign(signature, data));
                    } else {
                        // No crypto object was attached because data was null, so success is
                        // reported with no signed content.
                        callback.onAuthenticated(null);
                    }
                } catch (Exception e) {
                    Log.DLog(TAG, e.getMessage(), e);
                    // Signing errors reach the caller under the generic Error code; the dialog was
                    // already closed above.
                    callback.onError(new Stat(new Error(Error.Code.Error, "", e.getMessage())));
                }
            }
        };
    }

    /**
     * Starts a fingerprint read through the reader activity and returns true once the dialog
     * launch has been attempted; the result arrives later through callback. Returns false when
     * there is no fingerprint manager, the permission is missing, the signing key cannot be
     * loaded, or anything else throws, for example when the weakly held context has been
     * collected.
     */
    @TargetApi(23)
    public final synchronized boolean authenticate(final String subject, final byte[] data, final Callback callback) {

        Log.DLog(TAG, "biometrics authentication ...");

        final FingerprintManager fingerprintManager = fingerprintManagerHolder.get();

        if (fingerprintManager != null) {

            try {

                final Context context = contextReference.get();

                Log.DLog(TAG, "Checking permission ...");

                // Checked before anything is registered, so a refusal leaves no receivers or
                // activity behind.
                if (context.checkSelfPermission(android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    Log.DLog(TAG, "Permission fail...");

                    return false;
                }

                Signature signature = null;
                try {
                    // A Signature is needed only to sign data; with null data the read runs
                    // without a crypto object and success reports null.
                    if (data != null) {
                        signature = keyStore.getSignatureWithKey("cl.calbemex.ilcat.app.fingerprint");
                    }
                } catch (Exception e) {
                    Log.DLog(TAG, e.getMessage(), e);
                    return false;
                }

                final FingerprintManager.CryptoObject cryptoObject = signature != null
                        ? new FingerprintManager.CryptoObject(signature) : null;

                Log.DLog(TAG, "Requiring fingerprint authentication ...");

                final CancellationSignal cancellationSignal = new CancellationSignal();
                // Random token that ties this read's broadcasts to its own receivers and dialog,
                // so overlapping reads do not answer each other.
                final String token = UUID.randomUUID().toString();

                final FingerprintHelper that = this;
                // Runs when the dialog reports it is ready and only then starts the sensor read,
                // so the read never begins before the dialog is shown.
                final OnCompletionListener<Stat<FingerprintHelper.ActionDispatcher>> listener = new OnCompletionListener<Stat<FingerprintHelper.ActionDispatcher>>() {
                    @Override
                    public void onCompletion(final Stat<FingerprintHelper.ActionDispatcher> stat) {

                        if (!stat.withError()) {//reader dialog is ready

                            // Checked again because the permission can be revoked between the
                            // launch and the ready event.
                            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                                Log.DLog(TAG, "Permission changed");
                                return;
                            }

                            // Turns each authentication outcome into a dialog action: Retry shakes
                            // the dialog, UseFallbackPin cancels the read, and a result without
                            // error or with any of the four terminal codes unregisters both
                            // receivers and closes the dialog.
                            OnCompletionListener<Stat> _listener = new OnCompletionListener<Stat>() {
                                @Override
                                public void onCompletion(Stat result) {
                                    if (result.withError() &&
                                            result.getError().getCode() != Error.Code.AuthenticationWithBiometricsFail &&
                                            result.getError().getCode() != Error.Code.AuthenticationWithBiometricsRetryFail &&
                                            result.getError().getCode() != Error.Code.AuthenticationWithBiometricsLocked &&
                                            result.getError().getCode() != Error.Code.Canceled) {
                                        if (result.getError().getCode() == Error.Code.UseFallbackPin) {//Fallback action

                                            // Stops the sensor read; this branch does not close
                                            // the dialog.
                                            cancellationSignal.cancel();
                                            return;
                                        }
                                        if (result.getError().getCode() == Error.Code.Retry) {//retry action

                                            Log.DLog(TAG, "Biometrics auth fail ...");
                                            // Gets the context through the current shared instance
                                            // rather than the captured one and sends this token's
                                            // auth-fail action, which the reader activity answers
                                            // with the retry title and a shake.
                                            LocalBroadcastManager.getInstance((Context) FingerprintHelper.getContextReference(FingerprintHelper.peekInstance()).get()).sendBroadcast(new Intent(FingerprintHelper.ActionDispatcher.getActionName(stat.getData()) + "-finger-dialog-auth-fail-event"));
                                        }
                                    } else {//authentication finished: release receivers and close the dialog

                                        LocalBroadcastManager.getInstance(context).unregisterReceiver(FingerprintHelper.ActionDispatcher.getReadyReceiver(stat.getData()));
                                        LocalBroadcastManager.getInstance(context).unregisterReceiver(FingerprintHelper.ActionDispatcher.getCancelReceiver(stat.getData()));

                                        if (FingerprintReaderActivity.getInstance() != null) {
                                            FingerprintReaderActivity.getInstance().finish();
                                        }
                                    }
                                }
                            };

                            // cryptoObject is null when there is no data to sign; the null handler
                            // leaves callback delivery to the framework default.
                            fingerprintManager.authenticate(cryptoObject,
                                    cancellationSignal,
                                    0,
                                    FingerprintHelper.createAuthenticationCallback(that, data,
                                            callback,
                                            _listener), null);
                        }
                    }
                };

                // Answers the dialog's cancel button by closing the dialog and cancelling the read
                // if it is still running.
                final BroadcastReceiver onBiometricsActionListener = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        Log.DLog(TAG, "onReceive");

                        if (FingerprintReaderActivity.getInstance() != null) {
                            FingerprintReaderActivity.getInstance().finish();
                        }
                        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                            Log.DLog(TAG, "Canceling fingerprint reader");
                            cancellationSignal.cancel();
                        }
                    }
                };

                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        // Packs the token with both receivers so the completion branch can
                        // unregister them and the retry branch can rebuild the auth-fail action
                        // name; this is the ready receiver itself.
                        listener.onCompletion(new Stat(new Error(Error.Code.NotAnError, "", null), new FingerprintHelper.ActionDispatcher(token, this, onBiometricsActionListener)));


                    }
                };

                try {

                    // Launches the reader activity class with the token and the subject text it
                    // displays.
                    Intent intent = new Intent(context, FingerprintReaderActivity_.class);
                    intent.putExtra("CALL_TOKEN", token);
                    intent.putExtra("AUTH_SUBJECT", subject);
                    // Needed because context need not be an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    // Registered before startActivity so the ready broadcast sent from the
                    // activity's onStart cannot be missed.
                    localBroadcastManager.registerReceiver(receiver, new IntentFilter(token + "-finger-dialog-ready-event"));
                    localBroadcastManager.registerReceiver(onBiometricsActionListener, new IntentFilter(token + "-finger-dialog-cancel-event"));

                    context.startActivity(intent);


                } catch (Exception e) {

                    Log.ELog(TAG, e.getMessage(), e);

                    // A launch failure is passed to the ready listener as an error Stat, and the
                    // method still returns true.
                    listener.onCompletion(new Stat(new Error(Error.Code.Error, "cl.calbemex.ilcat.app.fingerprint", null)));
                }

                return true;

            } catch (Exception e) {
                Log.DLog(TAG, e.getMessage(), e);
            }
        }
        return false;
    }

    public static KeyStoreFactory.KeyStore getKeyStore(FingerprintHelper that) {
        return that.keyStore;
    }

    /**
     * Raw WeakReference; callers cast its referent to Context.
     */
    public static WeakReference getContextReference(FingerprintHelper that) {
        return that.contextReference;
    }

    /**
     * Caller-facing results: onAuthenticated receives the signature bytes, or null when no data
     * was given; onError receives a Stat carrying an Error code.
     */
    public interface Callback {
        void onAuthenticated(byte[] signedContent);

        void onError(Stat error);
    }

    /**
     * Carried in the ready Stat so the dialog listener can reach this read's token and both of its
     * receivers.
     */
    public final class ActionDispatcher {

        private FingerprintHelper owner = FingerprintHelper.this;

        private BroadcastReceiver readyReceiver, cancelReceiver;
        private String actionName;

        public ActionDispatcher(String actionName, BroadcastReceiver readyReceiver, BroadcastReceiver cancelReceiver) {
            this.actionName = actionName;
            this.readyReceiver = readyReceiver;
            this.cancelReceiver = cancelReceiver;
        }

        public static BroadcastReceiver getReadyReceiver(ActionDispatcher that) {
            return that.readyReceiver;
        }

        public static BroadcastReceiver getCancelReceiver(ActionDispatcher that) {
            return that.cancelReceiver;
        }

        public static String getActionName(ActionDispatcher that) {
            return that.actionName;
        }
    }
}
