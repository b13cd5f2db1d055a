/*
 * Builds an AuthenticateService whose collaborators come from a context plus an optional extra
 * object, and moves both authentication calls off the caller's thread. Instances come only from
 * the getInstance_ factories. Each constructor runs init_ after super, so the base-class
 * collaborator fields are set before any call. rebind later swaps the context and rebuilds those
 * collaborators. Each background task hands any throwable to the default uncaught-exception
 * handler rather than letting it escape the executor.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper_;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.ref.WeakReference;

public final class AuthenticateService_
    extends AuthenticateService
{

    private Context context;
    /**
     * Passed on only to KeyDerivation_ and GetTimestampService_; stays null when the one-argument
     * factory is used.
     */
    private Object extra;

    private AuthenticateService_(Context context) {
        super(context);
        this.context = context;
        init_();
    }

    private AuthenticateService_(Context context, Object extra) {
        super(context);
        this.context = context;
        this.extra = extra;
        init_();
    }

    public static AuthenticateService_ getInstance_(Context context) {
        return new AuthenticateService_(context);
    }

    public static AuthenticateService_ getInstance_(Context context, Object extra) {
        return new AuthenticateService_(context, extra);
    }

    /**
     * Every call creates fresh collaborators from the current context and overwrites the
     * base-class fields, so it must run after context (and extra) are assigned.
     */
    private void init_() {
        keyManager = KeyManager_.getInstance_(context);
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
        restServiceConfigHelper = RestServiceConfigHelper_.getInstance_(context);
        getTimestampService = GetTimestampService_.getInstance_(context, extra);
        restClient = new RestClient_(context);
    }

    /**
     * Replaces the context, also the one the base class reads, and rebuilds all collaborators, so
     * any earlier instances held by the base class are dropped.
     */
    public void rebind(Context context) {
        contextRef = new WeakReference<>(context);
        this.context = context;
        init_();
    }

    @Override
    public void authenticate(final String finalMagneticCard, final String finalNumericPass, final String identificationId, final IlcatActivity.OnServiceStatusChange finalPinTypeListener) {
        // Returns at once while the base authenticate runs on BackgroundExecutor's thread, so its
        // outcome reaches the caller through the listener, not through this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {


            @Override
            public void execute() {
                try {
                    AuthenticateService_.super.authenticate(finalMagneticCard, finalNumericPass, identificationId, finalPinTypeListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void authenticateOffline(final String finalNumericPass, final IlcatActivity.OnServiceStatusChange finalPinTypeListener) {
        // Same hand-off as authenticate: the offline check runs in the background and reports
        // through the listener.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {


            @Override
            public void execute() {
                try {
                    AuthenticateService_.super.authenticateOffline(finalNumericPass, finalPinTypeListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
