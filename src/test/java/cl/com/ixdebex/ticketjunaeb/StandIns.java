package cl.com.ixdebex.ticketjunaeb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.PlayServicesStandIn;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import auth.AuthenticationManager;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.beneficiarios.login.activities.LoginActivity;
import cl.calbemex.beneficiarios.mfa.activities.MFAuthActivity;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.ixdebex.modulewalkthrough.WalkthroughModule;
import cl.calbemex.mobile.checkout.StandIn;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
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
    /**
     * Replaced by each start(); tests build expected links from its URL, and stop it to take the
     * servers down.
     */
    public static StandInServer server;
    /** The push token that the device's Play services hold for the app. */
    public static String pushToken;

    private StandIns() {
    }

    /**
     * Runs first in each test, before any screen is built, so no singleton from the previous test
     * is still set when the app reaches for it.
     */
    public static void start() throws Exception {
        StandIn.start();
        server = StandIn.server;
        AndroidKeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        // Firebase as the app starts it in a new process, with the token Play services would hold.
        FirebaseApp.clearInstancesForTest();
        // Its static store is dropped along with the Firebase instances, so the token is read
        // again from Play services and not from an earlier test.
        clear(FirebaseMessaging.class, "store");
        FirebaseApp.initializeApp(app);
        pushToken = PlayServicesStandIn.install(app);
        CustomerApi.user(RUT, PASSWORD, "usuario@correo.cl");
        CheckoutApi.APP_KEYS.add(RuntimeEnvironment.getApplication().getString(R.string.commerce_app_key));
        // Set to null through reflection; the next getInstance in the app then builds a new
        // object.
        clear(ModuleIxdebexServices.class, "instance");
        clear(WalkthroughModule.class, "instance");
        clear(LocalBroadcastManager.class, "mInstance");
        AuthenticationManager.instance = null;
        // Home logs out on a device without screen lock, so every test starts on a secure device
        // unless it says otherwise.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        Preferences.getInstance("ixdebexPreferences");
        Map<String, Object> flags = new HashMap<>();
        // A 15-minute session; anInactiveSessionIsEjectedOnResume goes 16 minutes back to cross
        // it.
        flags.put("SESSION_EXPIRED", "15m");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags);
        // The event lists are static, so they are emptied to make each test's contains() checks
        // see only its own events.
        FlurryAgent.events.clear();
        FirebaseAnalytics.events.clear();
    }

    /** Logs the known user in on the login screen, and records it as the splash does. */
    public static void logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, RUT, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // The login answer arrives from another thread, and the screen only finishes once it has
        // been handled.
        await(login::isFinishing);
        // The flag the splash routes on: with it set, the splash goes to home.
        Preferences.savePreferenceBoolean(login, "isLoggedIn", true);
        // The screens the login started (the notification permission request) are left behind.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Types a RUT and a password into the login screen as a user does, field after field. */
    public static void type(LoginActivity login, String rut, String password) {
        EditText rutField = login.findViewById(R.id.login_rutEt);
        EditText passwordField = login.findViewById(R.id.login_passEt);
        // Focus moves before each field is filled, so it leaves the RUT field before the password
        // goes in, as it would for a user.
        rutField.requestFocus();
        rutField.setText(rut);
        passwordField.requestFocus();
        passwordField.setText(password);
    }

    /** Types the e-mail code that the server kept into the code screen started by the app. */
    public static void enterCode() throws Exception {
        // The code screen must be the next activity started since logIn() drained the queue; home,
        // built in authenticated(), starts it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity code = Robolectric.buildActivity(MFAuthActivity.class, started).setup().get();
        ((EditText) code.findViewById(R.id.tiMfaCode)).setText(CustomerApi.code(RUT));
        code.findViewById(R.id.btnEnterOtp).performClick();
        await(code::isFinishing);
    }

    /**
     * Logs in, types the e-mail code and records onboarding as finished: the state in which home
     * opens for a returning user. The screens started on the way are left behind.
     */
    public static void authenticated() throws Exception {
        logIn();
        // Home as opened after login; it starts the code screen that enterCode() picks up.
        Robolectric.buildActivity(HomeActivity.class).setup();
        enterCode();
        Preferences.savePreferenceBoolean(RuntimeEnvironment.getApplication(), "isShowOnboarding", true);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Cards saved on the device as the last card request left them: token, last digits, default. */
    public static void savedCards(Object... cards) {
        StringBuilder json = new StringBuilder("[");
        // Cards come in threes (token, last digits, default). For example, savedCards("t1",
        // "1234", true) gives
        // [{"token":"t1","lastFourDigits":"1234","isDefault":true,"channelIdentifier":"IXDEBEX_JUNAEB"}].
        // No cards gives "[]". A count that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < cards.length; i += 3) {
            json.append(i == 0 ? "" : ",").append("{\"token\":\"").append(cards[i]).append("\",\"lastFourDigits\":\"")
                    .append(cards[i + 1]).append("\",\"isDefault\":").append(cards[i + 2]).append(",\"channelIdentifier\":\"IXDEBEX_JUNAEB\"}");
        }
        Application app = RuntimeEnvironment.getApplication();
        // The saved cards are written under "keycards" in the same secure storage the app opens.
        SecureStorage.getInstance(app, "ixdebexPreferences").setValueSecureStorage(app, "keycards", json.append("]").toString());
    }

    /** Takes the device off line or back on, as the code's connectivity checks see it. */
    public static void online(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(online);
    }

    /** Sets the remote config flags, over the defaults of start(). */
    public static void flags(Object... keysAndValues) {
        Map<String, Object> flags = new HashMap<>();
        // setDefaultsAsync replaces the whole default map, so start()'s session expiry is put back
        // on every call and flags from an earlier call are dropped.
        flags.put("SESSION_EXPIRED", "15m");
        // The arguments are key and value pairs, and each key must be a String. An odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) flags.put((String) keysAndValues[i], keysAndValues[i + 1]);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags);
    }

    /** Opens home as the app does once the user is in, and lets its start-up calls run. */
    public static ActivityController<HomeActivity> home() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the start-up work home posted to the main looper; answers from other threads still
        // need await().
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Once the condition holds, the callbacks it posted are run, so the caller's assertions
        // see their effects.
        StandIn.await(condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clear(Class<?> type, String field) throws Exception {
        // Only fields declared on that class itself are found, not inherited ones; the null target
        // works because the field is static.
        Field singleton = type.getDeclaredField(field);
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
