/*
 * Builds a request interceptor around a key derivation helper obtained for the given context and
 * optional extra. Each getInstance_ call creates a new object, and rebind swaps the context and
 * fetches the helper again with the stored extra.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

public final class IlcatRequestInterceptor_
    extends IlcatRequestInterceptor
{

    private Context context;
    private Object extra;

    private IlcatRequestInterceptor_(Context context) {
        this.context = context;
        // extra is not yet assigned in this constructor, so the helper is fetched with a null
        // extra.
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
    }

    public void rebind(Context context) {
        this.context = context;
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
    }

    public static IlcatRequestInterceptor_ getInstance_(Context context) {
        return new IlcatRequestInterceptor_(context);
    }

    public static IlcatRequestInterceptor_ getInstance_(Context context, Object extra) {
        return new IlcatRequestInterceptor_(context, extra);
    }

    private IlcatRequestInterceptor_(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
        keyDerivation = KeyDerivation_.getInstance_(context, extra);
    }

}
