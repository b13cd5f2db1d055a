/*
 * Logs each request's URL, connection and headers, passes it on unchanged, then logs the
 * response's URL, elapsed time and headers and returns the response as it came.
 */
package cl.calbemex.mobile.checkout.http.interceptors;

import cl.calbemex.android.utils.LogUtils;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {

    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();

        LogUtils.d(TAG, String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        // Dividing by 1e6 turns nanoseconds into milliseconds: 2,500,000 ns prints as 2.5ms; the
        // time covers the whole rest of the chain.
        LogUtils.d(TAG, String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        return response;
    }
}
