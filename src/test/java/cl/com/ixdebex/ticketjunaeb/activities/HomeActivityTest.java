/*
 * Robolectric tests of HomeActivity with the StandIns servers running and a user already logged
 * in. Each test sets flags, preferences or server maps first and then builds a fresh home through
 * StandIns.home(), since the home reads that state when it starts. The tests check dialogs,
 * started activities, session values in Preferences and SecureStorage, Flurry events, and what
 * CustomerApi recorded. shown idles the main looper before reading the fragment in the view
 * holder, and push hands FCM intents to Firebase and runs the service it starts.
 */
package cl.com.ixdebex.ticketjunaeb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flurry.android.FlurryAgent;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.res.ids.ViewIds;
import auth.AuthenticationManager;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.constants.IxdebexConstants;
import cl.calbemex.beneficiarios.common.fragments.HomeWebViewFragment;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.beneficiarios.login.activities.LoginActivity;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.fragments.MenuFragment;
import cl.com.ixdebex.ticketjunaeb.fragments.PersonalizedBalanceFragment;
import stubs.server.CheckoutApi;
import stubs.server.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.authenticated();
    }

    private HomeActivity home() throws Exception {
        // Builds a new home each call, so two calls in one test give two activities.
        return StandIns.home().get();
    }

    private static Fragment shown(HomeActivity home) {
        // Idles first so pending fragment transactions are committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(ViewIds.home_viewholder);
    }

    /**
     * Hands a push or a new token to Firebase as FCM delivers them; the library starts the service
     * that the manifest names for it, and that runs it on its own thread.
     */
    private void push(String action, Bundle message) throws Exception {
        // Foreground flag and the message extras as a broadcast would carry them.
        Intent intent = new Intent(action).addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtras(message);
        new FcmBroadcastProcessor(app).process(intent);
        // Waits until the processor has asked for a service, then takes that request.
        StandIns.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        // The service class is loaded by the name in the intent and run with startId 1.
        Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                .create().startCommand(0, 1);
    }

    private static SecureStorage storage() {
        return SecureStorage.getInstance(RuntimeEnvironment.getApplication(), "ixdebexPreferences");
    }

    @Test
    public void thePayViewFollowsTheCommercePaymentFlag() throws Exception {
        // Without the flag the pay button exists and the commerce code button does not.
        assertNotNull(home().findViewById(R.id.home_payBtn));
        assertNull(home().findViewById(ViewIds.btnCommerceCode));

        // With the flag on, a new home shows both the QR and the commerce code buttons.
        StandIns.flags("SHOW_BTNPCC", true);
        HomeActivity home = home();
        assertNotNull(home.findViewById(ViewIds.btnQRCode));
        assertNotNull(home.findViewById(ViewIds.btnCommerceCode));
        assertEquals("Versión 2.11.10", ((TextView) home.findViewById(ViewIds.tvVersionApp)).getText().toString());
    }

    @Test
    public void anOutdatedVersionIsBlockedAndAnOldOneWarned() throws Exception {
        // With this minimum version the home shows the blocking dialog.
        StandIns.flags("MIN_VERSION_ANDROID", 2011011);
        HomeActivity blocked = home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_min_version_message), shadowOf(dialog).getMessage().toString());
        // The negative button closes the home and opens a link ending in the app's package id.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(blocked.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("id=cl.com.ixdebex.ticketjunaeb"));

        // The warning dialog can be dismissed; the home stays open.
        StandIns.flags("WARN_VERSION_ANDROID", 2011011);
        HomeActivity warned = home();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_warn_version_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(warned.isFinishing());
    }

    @Test
    public void aDeviceWithoutScreenLockIsLoggedOut() throws Exception {
        // Reporting no screen lock makes the home show the no-security dialog.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(false);
        HomeActivity home = home();
        IxdebexDialog dialog = (IxdebexDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.no_security_system_detected),
                ((TextView) dialog.findViewById(R.id.dialog_text1tv)).getText().toString());
        dialog.dismiss();
        // Dismissing the dialog logs out and closes the home in the background, so the test waits
        // for it.
        StandIns.await(home::isFinishing);

        // The logout clears the logged-in flag, the stored keyPass and the server sessions.
        assertFalse(Preferences.getPreferenceBoolean(app, "isLoggedIn"));
        assertNull(storage().getValueSecureStorage(app, "keyPass"));
        assertTrue(CustomerApi.SESSIONS.isEmpty());
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // The splash is started with the redirect flag set.
        assertTrue(start.getBooleanExtra("EXTRA_IS_REDIRECT", false));
    }

    @Test
    public void thePushTokenIsRegisteredForTheUser() throws Exception {
        home();
        // Waits until the home registers the current push token under the user's RUT.
        StandIns.await(() -> StandIns.pushToken.equals(CustomerApi.PUSH_IDS.get(StandIns.RUT)));

        Bundle newToken = new Bundle();
        newToken.putString("token", "otro-token");
        // A NEW_TOKEN intent carries the new token in its token extra.
        push("com.google.firebase.messaging.NEW_TOKEN", newToken);
        StandIns.await(() -> "otro-token".equals(CustomerApi.PUSH_IDS.get(StandIns.RUT)));
    }

    @Test
    public void anExpiredLoginTokenIsRefreshedOnResume() throws Exception {
        String token = storage().getValueSecureStorage(app, "loginToken");
        String checkoutToken = storage().getValueSecureStorage(app, "checkoutToken");
        AuthenticationManager.getInstance(app);
        // The login time is set one hour back (3600_000 ms) so the resume finds the token expired.
        Preferences.savePreferenceLong(app, "userTimeLogin", System.currentTimeMillis() - 3600_000L);
        home();
        // Waits until the stored login token differs from the one before.
        StandIns.await(() -> !token.equals(storage().getValueSecureStorage(app, "loginToken")));

        // The login time is reset to within the last minute.
        assertTrue(Preferences.getPreferenceLong(app, "userTimeLogin") > System.currentTimeMillis() - 60_000L);
        // The refresh happens without showing a session dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof IxdebexDialog);
        // The checkout connector in use carries the new checkout token.
        AuthenticationManager.getInstance(app);
        assertNotEquals(checkoutToken, cl.calbemex.mobile.checkout.utils.Preferences.getToken(app));
        assertEquals(storage().getValueSecureStorage(app, "checkoutToken"), cl.calbemex.mobile.checkout.utils.Preferences.getToken(app));
    }

    @Test
    public void anInactiveSessionIsEjectedOnResume() throws Exception {
        // Last use 16 minutes back (16 * 60_000 ms) gets the session ejected when the home
        // resumes.
        Preferences.savePreferenceLong(app, "lastUsedTimestamp", System.currentTimeMillis() - 16 * 60_000L);
        home();
        IxdebexDialog dialog = (IxdebexDialog) ShadowDialog.getLatestDialog();

        assertEquals(app.getString(R.string.sesion_expire), ((TextView) dialog.findViewById(R.id.dialog_text1tv)).getText().toString());
        // The ejection is also logged as a Flurry event.
        assertTrue(FlurryAgent.events.contains(EventEnum.EVENT_TNP_EJECT.getIdEvent()));
    }

    @Test
    public void theDeviceEnrollmentIsCheckedEveryThreeHours() throws Exception {
        // The last check is four hours back, older than the period in the test's name.
        long fourHoursAgo = System.currentTimeMillis() - 4 * 3600_000L;
        Preferences.savePreferenceLong(app, "ilcatTimeCheck", fourHoursAgo);
        // The checkout does not know the app here, so the connector cannot identify the device.
        CheckoutApi.APP_KEYS.clear();
        home();
        // The failed check ends in the session dialog, which shows asynchronously.
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof IxdebexDialog);

        IxdebexDialog dialog = (IxdebexDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sesion_expire), ((TextView) dialog.findViewById(R.id.dialog_text1tv)).getText().toString());
        // The check time is rewritten even though the check failed.
        assertNotEquals(fourHoursAgo, Preferences.getPreferenceLong(app, "ilcatTimeCheck"));
    }

    @Test
    public void theTabsOpenTheirScreens() throws Exception {
        CustomerApi.config("SALUD", "Salud", StandIns.server.url() + "/web/salud", true);
        CustomerApi.config("COMERCIOS", "Comercios", StandIns.server.url() + "/web/comercios", true);
        HomeActivity home = home();
        // Waits until the fetched URLs are saved in preferences.
        StandIns.await(() -> Preferences.getPreferenceString(app, "urls").contains("SALUD"));

        home.findViewById(R.id.home_menuBtn).performClick();
        assertTrue(shown(home) instanceof MenuFragment);
        // The menu tab is index 4 in the action bar.
        assertEquals(4, home.ixdebexActionBar.selectedTab);

        home.findViewById(R.id.home_amountBtn).performClick();
        // The balance fragment loads asynchronously.
        StandIns.await(() -> shown(home) instanceof PersonalizedBalanceFragment);
        assertTrue(FlurryAgent.events.contains(EventEnum.EVENT_MENU_BAR_BALANCE.getIdEvent()));

        home.findViewById(R.id.health_benefits_btn).performClick();
        // The health tab is index 2.
        assertEquals(2, home.ixdebexActionBar.selectedTab);
        // Each tab shows an icon above its label; the health tab keeps the one its layout gives.
        for (int tab : new int[]{R.id.home_commercesBtn, R.id.home_amountBtn, R.id.home_payBtn, R.id.health_benefits_btn, R.id.home_menuBtn}) {
            // Index 1 of getCompoundDrawables is the top drawable.
            assertNotNull(((TextView) home.findViewById(tab)).getCompoundDrawables()[1]);
        }
        Fragment health = shown(home);
        // The health tab loads its configured URL in its web view.
        assertEquals(StandIns.server.url() + "/web/salud", shadowOf(health.getView().<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());

        // Location refused: the failure page stays, with no page loaded under it.
        home.findViewById(R.id.home_commercesBtn).performClick();
        // Empty permission and grant arrays count as a refusal.
        home.onRequestPermissionsResult(IxdebexConstants.IXDEBEX_LOCATION_REQUEST_CODE, new String[0], new int[0]);
        android.view.View refused = shown(home).getView();
        assertEquals(app.getString(R.string.banner_permission_fail_title), ((TextView) refused.findViewById(R.id.tvTitleTop)).getText().toString());
        assertNull(shadowOf(refused.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());

        // Once location is granted, the commerces tab shows its web view fragment.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        home.findViewById(R.id.home_commercesBtn).performClick();
        assertTrue(shown(home) instanceof HomeWebViewFragment);
        assertEquals(app.getString(R.string.banner_first_up), ((TextView) home.findViewById(R.id.tvTitleTop)).getText().toString());

        home.ixdebexActionBar.findViewById(R.id.home_payBtn).performClick();
        // The pay tab shows its view, with its own pay button, in the view holder.
        assertNotNull(home.delegate.viewHolder.findViewById(R.id.home_payBtn));
        assertTrue(FlurryAgent.events.contains(EventEnum.EVENT_MENU_BAR_HOME_PAY.getIdEvent()));
    }

    @Test
    public void logoutFromTheMenuClearsTheSession() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_menuBtn).performClick();
        shown(home);
        // The logout button exists only once the menu fragment is shown.
        home.findViewById(ViewIds.btnMenuLogout).performClick();
        StandIns.await(home::isFinishing);

        // The logout removes the server session, the logged-in flag and the login token.
        assertTrue(CustomerApi.SESSIONS.isEmpty());
        assertFalse(Preferences.getPreferenceBoolean(app, "isLoggedIn"));
        assertNull(storage().getValueSecureStorage(app, "loginToken"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutWithTheServersDownStillEndsAtTheLoginScreen() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_menuBtn).performClick();
        shown(home);
        // With the servers stopped the logout request fails, yet local state is still cleared.
        StandIns.server.stop();
        home.findViewById(ViewIds.btnMenuLogout).performClick();
        StandIns.await(home::isFinishing);

        assertFalse(Preferences.getPreferenceBoolean(app, "isLoggedIn"));
        assertNull(storage().getValueSecureStorage(app, "loginToken"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The splash logs its failed URL fetch first.
        StandIns.await(() -> FlurryAgent.events.contains(EventEnum.CRASH_GET_URLS.getIdEvent()));
        // After two seconds on the main looper the splash moves on to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushShowsANotificationAndAnAlertInHome() throws Exception {
        ActivityController<HomeActivity> controller = StandIns.home();
        Bundle message = new Bundle();
        message.putString("from", "servidor");
        // A notification message with its title and body in the gcm.notification keys.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Carga de saldo");
        message.putString("gcm.notification.body", "Tu tarjeta recibió una carga");
        push("com.google.android.c2dm.intent.RECEIVE", message);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read with id 0.
        StandIns.await(() -> shadowOf(notifications).getNotification(0) != null);
        android.app.Notification shownNotification = shadowOf(notifications).getNotification(0);
        assertEquals("Carga de saldo", shadowOf(shownNotification).getContentTitle().toString());
        // Tapping the notification opens HomeActivity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shownNotification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The alert's broadcast leaves the service's thread after the notification.
        StandIns.await(() -> FlurryAgent.events.contains(EventEnum.EVENT_SHOW_PUSH.getIdEvent()));
        assertEquals("Tu tarjeta recibió una carga", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Each open home logs the alert it shows (the log-in left one open too); a closed home no
        // longer hears them.
        String alert = EventEnum.EVENT_SHOW_PUSH.getIdEvent();
        // Counts the alert events logged so far, one for each home open.
        int homesOpen = Collections.frequency(FlurryAgent.events, alert);
        // Destroying this home stops it from hearing the broadcast.
        controller.pause().stop().destroy();
        // The same broadcast sent again reaches only the homes still open.
        AndroidUtils.sendIntent(app, new Intent("receiverFilterShowPush"));
        shadowOf(Looper.getMainLooper()).idle();
        // With two homes open, the first broadcast logs 2; the second is heard only by the one
        // left, giving 3, which is 2 * 2 - 1.
        assertEquals(2 * homesOpen - 1, Collections.frequency(FlurryAgent.events, alert));
    }
}
