/*
 * Adds six app and device headers to every outgoing OkHttp request, taking them from the one
 * CalbemexLoggingAppData given at construction, then passes the rebuilt request down the chain.
 */
package cl.calbemex.mobile.logging;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.Objects;

public final class CalbemexLoggingInterceptor implements Interceptor {

    public final CalbemexLoggingAppData appData;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast requires OkHttp's own RealInterceptorChain; any other Chain implementation
        // throws ClassCastException.
        RealInterceptorChain chainReal = (RealInterceptorChain)chain;
        Request.Builder requestBuilder = chainReal.request().newBuilder();
        // addHeader appends rather than replaces, so a header already present keeps its earlier
        // value too; a null field throws before the request proceeds.
        requestBuilder.addHeader(CalbemexLoggingHeaderEnum.APP_NAME.getKey(), Objects.requireNonNull(this.appData.getAppName()));
        requestBuilder.addHeader(CalbemexLoggingHeaderEnum.APP_VERSION.getKey(), Objects.requireNonNull(this.appData.getAppVersion()));
        requestBuilder.addHeader(CalbemexLoggingHeaderEnum.DEVICE_OS.getKey(), Objects.requireNonNull(this.appData.getDeviceOs()));
        requestBuilder.addHeader(CalbemexLoggingHeaderEnum.DEVICE_OS_VERSION.getKey(), Objects.requireNonNull(this.appData.getDeviceOsVersion()));
        requestBuilder.addHeader(CalbemexLoggingHeaderEnum.DEVICE_MANUFACTURER.getKey(), Objects.requireNonNull(this.appData.getDeviceManufacturer()));
        requestBuilder.addHeader(CalbemexLoggingHeaderEnum.DEVICE_MANUFACTURER_MODEL.getKey(), Objects.requireNonNull(this.appData.getDeviceManufacturerModel()));
        return chainReal.proceed(requestBuilder.build());
    }


    public CalbemexLoggingInterceptor( CalbemexLoggingAppData appData) {
        super();
        this.appData = appData;
    }
}
