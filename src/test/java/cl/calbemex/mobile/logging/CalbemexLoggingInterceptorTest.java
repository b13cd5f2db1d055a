/*
 * Sends one real HTTP request through an OkHttp client that carries CalbemexLoggingInterceptor.
 * The request goes to a local test server route that echoes the request headers back as JSON. Each
 * app and device header is then compared with the values given to getCalbemexAppData and with
 * Robolectric's Build fields. The server is stopped in finally, so it is closed even when an
 * assertion fails.
 */
package cl.calbemex.mobile.logging;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CalbemexLoggingInterceptorTest {

    @Test
    public void everyRequestCarriesTheAppAndDeviceHeaders() throws Exception {
        StandInServer server = StandInServer.start(0);
        server.route("/headers", (exchange, body) -> StandInServer.json(200, exchange.getRequestHeaders()));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CalbemexLoggingInterceptor(CalbemexLoggingUtils.getCalbemexAppData("2.11.10", "Beneficiarios")))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(server.url() + "/headers").build()).execute()) {
            JsonObject headers = StandInServer.parse(response.body().string());
            assertEquals("Beneficiarios", value(headers, "X-calbemex-app-name"));
            assertEquals("2.11.10", value(headers, "X-calbemex-app-version"));
            assertEquals("Android", value(headers, "X-calbemex-device-os"));
            // The OS version header joins the release and the SDK level, e.g. a release of 9 with
            // SDK 28 gives "9 sdk 28".
            assertEquals(Build.VERSION.RELEASE + " sdk " + Build.VERSION.SDK_INT, value(headers, "X-calbemex-device-os-version"));
            assertEquals(Build.MANUFACTURER, value(headers, "X-calbemex-device-manufacturer"));
            assertEquals(Build.MODEL, value(headers, "X-calbemex-device-manufacturer-model"));
        } finally {
            server.stop();
        }
    }

    private static String value(JsonObject headers, String name) {
        // Each header name maps to a JSON array of values, and only the first is read, so a
        // repeated header is checked only for its first value.
        return headers.getAsJsonArray(name).get(0).getAsString();
    }
}
