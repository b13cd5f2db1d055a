/*
 * Builds the config helper once per process on the first getInstance_ call and returns that same
 * instance afterwards. It is bound to the application context and creates its single error handler
 * in init_.
 */
package cl.calbemex.ilcat.android.http;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestServiceConfigHelper_
    extends RestServiceConfigHelper
{
    private Context context_;

    /**
     * Once this is set, the context passed to later getInstance_ calls is ignored.
     */
    private static RestServiceConfigHelper_ instance_;

    private Object rootFragment_;

    private RestServiceConfigHelper_(Context context) {
        context_ = context;
    }

    public static RestServiceConfigHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current static value is cleared while the singleton is built and restored afterwards
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's context, so the singleton
            // holds no reference to an activity.
            instance_ = new RestServiceConfigHelper_(context.getApplicationContext());
            // rootFragment_ is still null at this point, so the error handler is created without a
            // root fragment.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance_;
    }

    private void init_() {
        ilcatRestErrorHandler = IlcatRestErrorHandler_.getInstance_(context_, rootFragment_);
    }

}
