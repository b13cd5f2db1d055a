/*
 * Supplies RenewKeyService with its dependencies and moves renewKeyService onto a background
 * thread. Both constructors and rebind call initDependencies, which creates fresh KeyManager,
 * KeyDerivation, RestServiceConfigHelper, GetTimestampService and RestClient instances for the
 * current context and extra.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper_;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.ref.WeakReference;

public final class RenewKeyService_ extends RenewKeyService {

    private Context context;
    /**
     * Stays null when built through the one-argument getInstance_.
     */
    private Object extra;


    private RenewKeyService_(Context context) {
        super(context);
        this.context = context;
        initDependencies();
    }

    public static RenewKeyService_ getInstance_(Context context) {
        return new RenewKeyService_(context);
    }

    /**
     * Re-creates every dependency against the new context, which the parent's weak context now
     * holds too.
     */
    public final void rebind(Context context) {
        contextRef = new WeakReference<>(context);
        this.context = context;
        initDependencies();
    }

    @Override
    public final void renewKeyService(final String password, final String ilcatId, final String appKey, final IlcatActivity.OnServiceStatusChange callback) {
        // Returns at once; the parent's network call runs on BackgroundExecutor, so results arrive
        // only through the callback. Any throwable is handed to the default uncaught-exception
        // handler rather than dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RenewKeyService_.super.renewKeyService(password, ilcatId, appKey, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The activity uses this overload with a null extra, which is passed on to KeyDerivation_ and
     * GetTimestampService_.
     */
    public static RenewKeyService_ getInstance_(Context context, Object extra) {
        return new RenewKeyService_(context, extra);
    }

    private RenewKeyService_(Context context, Object extra) {
        super(context);
        this.context = context;
        this.extra = extra;
        initDependencies();
    }

    private void initDependencies() {
        keyManager = KeyManager_.getInstance_(context);
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
        restServiceConfigHelper = RestServiceConfigHelper_.getInstance_(context);
        getTimestampService = GetTimestampService_.getInstance_(context, extra);
        restClient = new RestClient_(context);
    }

}
