/*
 * Subclass of the error handler that records the Android context, and optionally a root fragment,
 * that it was created for. Both constructors are private, so instances come only from the static
 * factories. Each getInstance_ call builds a new instance rather than returning a shared one.
 */
package cl.calbemex.ilcat.android.http;

import android.content.Context;

public final class IlcatRestErrorHandler_
    extends IlcatRestErrorHandler
{

    private Context context_;

    private Object rootFragment_;

    private IlcatRestErrorHandler_(Context context) {
        context_ = context;
    }

    public static IlcatRestErrorHandler_ getInstance_(Context context) {
        return new IlcatRestErrorHandler_(context);
    }

    private IlcatRestErrorHandler_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static IlcatRestErrorHandler_ getInstance_(Context context, Object rootFragment) {
        return new IlcatRestErrorHandler_(context, rootFragment);
    }

    /**
     * Replaces only the context; the root fragment set at creation is kept.
     */
    public final void rebind(Context context) {
        context_ = context;
    }

}
