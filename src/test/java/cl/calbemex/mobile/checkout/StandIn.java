package cl.calbemex.mobile.checkout;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import cl.calbemex.mobile.checkout.exceptions.CommerceAppKeyNotFound;
import stubs.server.CheckoutApi;
import stubs.server.StandInServer;

/** The stand-in server of the checkout tests, reached over HTTPS, and the connector the app builds. */
public final class StandIn {

    public static final String APP_KEY = "commerce-app-key";
    public static final String ACCOUNT = "11111111-1";
    public static StandInServer server;

    private StandIn() {
    }

    /** A fresh server with no devices, cards or transactions; its commerce key is APP_KEY. */
    public static void start() throws IOException {
        // Stops the previous test's server before starting another.
        if (server != null) server.stop();
        // Port 0 lets the system pick a free port; the URL is read back from CheckoutApi.
        server = StandInServer.start(0);
        // Only this key is accepted, so any other commerce key fails to enroll.
        CheckoutApi.APP_KEYS.add(APP_KEY);
        // Points the code under test at this server; it must be set before a connector is built.
        System.setProperty("ixdebex.server", CheckoutApi.httpsUrl());
    }

    public static MobileCheckoutConnector connector(String appKey) throws CommerceAppKeyNotFound {
        return new MobileCheckoutConnector.Builder().context(RuntimeEnvironment.getApplication()).commerceAppKey(appKey)
                .ilcatAppKey("ilcat-app-key").accountId(ACCOUNT).token("session-token").build();
    }

    /** The connector, with the device already enrolled at the server. */
    public static MobileCheckoutConnector enrolled() throws Exception {
        MobileCheckoutConnector connector = connector(APP_KEY);
        Answer device = new Answer();
        connector.getIlcatId(device);
        // Waits until enrollment has finished, so tests start with the UUID stored.
        device.await();
        return connector;
    }

    /** Posts a form of the stand-in's pages as a browser would; returns where it redirects. */
    public static String submit(String path, String form) throws IOException {
        // Redirects are not followed, so the Location header is returned instead of fetched.
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        Request request = new Request.Builder().url(CheckoutApi.httpsUrl() + path)
                .post(RequestBody.create(form, MediaType.get("application/x-www-form-urlencoded"))).build();
        try (Response response = browser.newCall(request).execute()) {
            // Null when the response is not a redirect.
            return response.header("Location");
        }
    }

    /** Runs the main looper until the condition holds (background tasks post their results). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A 20-second limit, so a callback that never comes fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timeout");
            // Robolectric's main looper is paused; results posted to it run only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives background threads time to post before the next check.
            Thread.sleep(10);
        }
    }
}
