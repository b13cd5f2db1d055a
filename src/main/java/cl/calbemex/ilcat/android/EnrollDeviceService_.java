/*
 * Builds an EnrollDeviceService whose collaborators are set at construction and whose online and
 * offline enroll calls run on the AndroidAnnotations background executor. The constructor stores
 * context and extra before init_ fills the collaborators. Each override queues a task that calls
 * the parent with the same arguments, so the timestamp and REST calls, the keystore work and every
 * service callback run on an executor thread, never on the caller's.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper_;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass that wires the collaborators of EnrollDeviceService and moves both enroll calls off the
 * calling thread.
 */
public final class EnrollDeviceService_
    extends EnrollDeviceService
{

    private Context context;
    private Object extra;

    private EnrollDeviceService_(Context context, Object extra) {
        super(context);
        this.context = context;
        this.extra = extra;
        // init_ reads context and extra, so it has to follow their assignment.
        init_();
    }

    public static EnrollDeviceService_ getInstance_(Context context, Object extra) {
        // Every call makes a fresh instance; nothing is kept here.
        return new EnrollDeviceService_(context, extra);
    }

    private void init_() {
        keyManager = KeyManager_.getInstance_(context);
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
        restServiceConfigHelper = RestServiceConfigHelper_.getInstance_(context);
        getTimestampService = GetTimestampService_.getInstance_(context, extra);
        restClient = new RestClient_(context);
    }

    @Override
    public void enrollDevice(final String pin, final String userId, final String registrationCode, final String appKey, final IlcatActivity.OnServiceStatusChange service) {
        // Returns at once; the caller learns the outcome only through service.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    EnrollDeviceService_.super.enrollDevice(pin, userId, registrationCode, appKey, service);
                } catch (Throwable e) {
                    // The parent catches its own failures and reports them through service. What
                    // still gets here, such as its RuntimeException when the weakly held context
                    // has been cleared, goes to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void enrollDeviceOffline(final String pin, final String userId, final String registrationCode, final String appKey, final IlcatActivity.OnServiceStatusChange service) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    EnrollDeviceService_.super.enrollDeviceOffline(pin, userId, registrationCode, appKey, service);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
