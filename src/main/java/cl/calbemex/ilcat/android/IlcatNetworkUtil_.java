/*
 * Keeps one shared instance of the network helper and runs its sync on a background thread.
 * getInstance_ creates it on first use from the application context, so it holds no activity, and
 * gives it its own REST client. Later calls return the same object whatever context they pass.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.rest.request.GetPendingOTTRequest;

import org.androidannotations.api.BackgroundExecutor;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IlcatNetworkUtil_
    extends IlcatNetworkUtil
{

    private static IlcatNetworkUtil_ instance;
    private Context context;

    private IlcatNetworkUtil_(Context context) {
        this.context = context;
    }

    public static IlcatNetworkUtil_ getInstance_(Context context) {
        if (instance == null) {
            // No view scope is current while the client is built, so it is not tied to any
            // activity's notifier.
            OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(null);
            instance = new IlcatNetworkUtil_(context.getApplicationContext());
            instance.restClient = new RestClient_(instance.context);
            OnViewChangedNotifier.replaceNotifier(previousScope);
        }
        return instance;
    }

    @Override
    public void synchronizeState(final GetPendingOTTRequest pendingOTTRequest, final INotificableSynchronizeState listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The listener's finalizeSynchronizeState therefore runs on the background
                    // thread, not the UI thread.
                    IlcatNetworkUtil_.super.synchronizeState(pendingOTTRequest, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
