/*
 * Builds a ChangePinService whose collaborators are set at construction and whose two change-PIN
 * calls run on the AndroidAnnotations background executor instead of the caller's thread. The
 * constructor stores context and extra, then init_ fills the collaborators. Each override then
 * queues a task that calls the parent's method with the same arguments, so whatever the parent
 * reports through the service callback arrives on a background thread.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper_;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass that wires the collaborators of ChangePinService and moves both change calls off the
 * calling thread.
 */
public final class ChangePinService_
    extends ChangePinService
{

    private Context context;
    private Object extra;

    private ChangePinService_(Context context, Object extra) {
        super(context);
        this.context = context;
        this.extra = extra;
        // init_ reads the two fields just set, so it must run after them; moved earlier, it would
        // pass null to every collaborator factory.
        init_();
    }

    public static ChangePinService_ getInstance_(Context context, Object extra) {
        // Each call builds a new instance; none is cached here.
        return new ChangePinService_(context, extra);
    }

    private void init_() {
        keyManager = KeyManager_.getInstance_(context);
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
        restServiceConfigHelper = RestServiceConfigHelper_.getInstance_(context);
        getTimestampService = GetTimestampService_.getInstance_(context, extra);
        restClient = new RestClient_(context);
    }

    @Override
    public void changePin(final String oldPin, final String newPin, final String ilcatId, final String appKey, final IlcatActivity.OnServiceStatusChange service) {
        // Returns at once; the change and its callbacks happen later on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ChangePinService_.super.changePin(oldPin, newPin, ilcatId, appKey, service);
                } catch (Throwable e) {
                    // A throwable escaping the parent goes to the process's default uncaught
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void changePinOffline(final String oldPin, final String newPin, final IlcatActivity.OnServiceStatusChange service) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ChangePinService_.super.changePinOffline(oldPin, newPin, service);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
