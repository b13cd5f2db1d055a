/*
 * Lazily builds and caches a Retrofit implementation of PinAppAPI. It uses an OkHttp client with
 * 25-second connect, read and write timeouts and a GuardInterceptor, plus a Gson that reads Date
 * fields from epoch-millisecond numbers. The first call to getPinAppApi builds the instance, and
 * later calls return the cached one.
 */
package cl.calbemex.mobile.checkout.http;

import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.mobile.checkout.http.interceptors.GuardInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PinAppEngine {

    /**
     * Null until the first getPinAppApi call, which fills it; later calls return it.
     */
    private static PinAppAPI pinAppAPI = null;

    public static PinAppAPI getPinAppApi() {
        if (pinAppAPI == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(25L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(25L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(25L, TimeUnit.SECONDS);
            // Added as an application interceptor, so it sees each request once, before OkHttp's
            // own retry and redirect handling.
            clientBuilder.interceptors().add(new GuardInterceptor());
            OkHttpClient client = clientBuilder.build();
            // Dates arrive as epoch milliseconds
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
                    (JsonDeserializer<Date>) (element, type, context) -> parseTimestamp(element, type, context)).create();

            // The base URL passes through GenericUtils.serverUrl. Retrofit requires the result to
            // end with a slash so the relative HttpPaths are appended to it.
            pinAppAPI = new Retrofit.Builder()
                    .baseUrl(GenericUtils.serverUrl("https://checkout-gateway.example/mobile-proxy/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .build()
                    .create(PinAppAPI.class);
        }
        return pinAppAPI;
    }

    /**
     * Throws to block instantiation, even by reflection; all access goes through the static
     * getter.
     */
    private PinAppEngine() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Reads the JSON value as a long count of milliseconds, so 1500 becomes 1.5 seconds after the
     * epoch. A non-numeric string throws NumberFormatException, and an object or array throws
     * IllegalStateException.
     */
    private static Date parseTimestamp(final JsonElement element, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        return new Date(element.getAsJsonPrimitive().getAsLong());
    }
}
