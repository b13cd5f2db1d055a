package cl.com.ixdebex.ticketjunaeb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.ixdebex.modulewalkthrough.WalkthroughModule;
import stubs.server.AndroidKeyStoreStandIn;
import stubs.server.CheckoutApi;
import stubs.server.CustomerApi;
import stubs.server.StandInServer;

/**
 * The stand-in servers of the app tests, fresh for each test, with one known user; the app's
 * process-wide singletons are dropped so that each test starts like a new process.
 */
public final class StandIns {

    public static final String RUT = "123456785";
    public static final String PASSWORD = "clave123";
    public static StandInServer server;

    private StandIns() {
    }

    public static void start() throws Exception {
        if (server != null) server.stop();
        server = StandInServer.start(0);
        AndroidKeyStoreStandIn.install();
        System.setProperty("ixdebex.server", CheckoutApi.httpsUrl());
        CustomerApi.user(RUT, PASSWORD, "usuario@correo.cl");
        clear(ModuleIxdebexServices.class, "instance");
        clear(WalkthroughModule.class, "instance");
        Map<String, Object> flags = new HashMap<>();
        flags.put("SESSION_EXPIRED", "15m");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags);
        FlurryAgent.events.clear();
        FirebaseAnalytics.events.clear();
    }

    /** Sets the remote config flags, over the defaults of start(). */
    public static void flags(Object... keysAndValues) {
        Map<String, Object> flags = new HashMap<>();
        flags.put("SESSION_EXPIRED", "15m");
        for (int i = 0; i < keysAndValues.length; i += 2) flags.put((String) keysAndValues[i], keysAndValues[i + 1]);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags);
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timeout");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field singleton = type.getDeclaredField(field);
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
