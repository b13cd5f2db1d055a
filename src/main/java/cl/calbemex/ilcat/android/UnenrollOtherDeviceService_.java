/*
 * Subclass that wires the collaborators of UnenrollOtherDeviceService and moves
 * unenrollOtherDevice onto a background thread. Each constructor stores the context and then calls
 * init_, which assigns the key manager, key derivation, config helper, timestamp service and a new
 * RestClient_. rebind swaps the context and repeats that wiring. The override hands the parent's
 * work to BackgroundExecutor, so the caller returns at once and callbacks run on the worker
 * thread.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper_;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.ref.WeakReference;

public final class UnenrollOtherDeviceService_
    extends UnenrollOtherDeviceService
{

    /**
     * This strong reference sits alongside the parent's weak one and is what init_ passes to every
     * factory.
     */
    private Context context;
    /**
     * Only the key derivation and timestamp service factories receive this value; it stays null
     * when built with getInstance_(context).
     */
    private Object extra;

    private UnenrollOtherDeviceService_(Context context) {
        super(context);
        this.context = context;
        init_();
    }

    public static UnenrollOtherDeviceService_ getInstance_(Context context, Object extra) {
        return new UnenrollOtherDeviceService_(context, extra);
    }

    private UnenrollOtherDeviceService_(Context context, Object extra) {
        super(context);
        this.context = context;
        this.extra = extra;
        init_();
    }

    public static UnenrollOtherDeviceService_ getInstance_(Context context) {
        return new UnenrollOtherDeviceService_(context);
    }

    public void rebind(Context context) {
        // Both references are replaced before init_ runs, so the new collaborators are built from
        // the new context.
        contextRef = new WeakReference<>(context);
        this.context = context;
        init_();
    }

    private void init_() {
        keyManager = KeyManager_.getInstance_(context);
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
        restServiceConfigHelper = RestServiceConfigHelper_.getInstance_(context);
        getTimestampService = GetTimestampService_.getInstance_(context, extra);
        // Each init_ creates a fresh client object, so rebind drops the previous one.
        restClient = new RestClient_(context);
    }

    @Override
    public void unenrollOtherDevice(final String userId, final String password, final String ilcatId, final String unenrollIlcatId, final String status, final IlcatActivity.OnServiceStatusChange unenrollOtherServiceCallback) {
        // Runs the request off the calling thread
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The parent body is called directly, so the whole flow, callbacks included,
                    // runs on the background thread.
                    UnenrollOtherDeviceService_.super.unenrollOtherDevice(userId, password, ilcatId, unenrollIlcatId, status, unenrollOtherServiceCallback);
                } catch (Throwable e) {
                    // Anything the parent lets escape, such as the RuntimeException for a
                    // collected context, goes to the default uncaught handler rather than to the
                    // callback.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
