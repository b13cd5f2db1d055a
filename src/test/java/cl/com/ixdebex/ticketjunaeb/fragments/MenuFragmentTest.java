/*
 * Drives the home screen's side menu under Robolectric and checks that its entries follow the
 * per-entry configuration that CustomerApi publishes, then open the right web page, dialog,
 * external link or activity. setUp registers six entries, logs in, opens HomeActivity and waits
 * for the configuration to reach the "urls" preference. Only then does it open the menu, so every
 * test starts with the menu shown. Connector-backed steps (payment PIN, PIN change) are first seen
 * failing with reason 506 in the Flurry event list. The tests then call the success callbacks
 * directly to carry the flow on. Each UI action is followed by idling the main looper so posted
 * work has run before the assertions.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.res.ids.ViewIds;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.securestorage.SecureStorage;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.beneficiarios.common.fragments.IxdebexWebViewFragment;
import cl.calbemex.beneficiarios.common.widgets.IxdebexDialog;
import cl.calbemex.ixdebex.modulewalkthrough.activities.WalkthroughActivity;
import cl.calbemex.mobile.checkout.dto.AuthenticateResponse;
import cl.calbemex.mobile.checkout.dto.ChangePinResponse;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.activities.SplashActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.AuthCallbackHandler;
import cl.com.ixdebex.ticketjunaeb.delegates.ChangePassDelegate;
import cl.com.ixdebex.ticketjunaeb.delegates.ChangePinCallback;
import stubs.server.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // Pages under this base are served by the local test server, so the URLs that the tests
        // assert are built from the same base.
        String web = StandIns.server.url() + "/web/";
        // The last argument pairs with the visibility checks in the first test: tracking (true) is
        // visible, block/unblock (false) is gone, and card activation, which has no entry at all,
        // is gone too.
        CustomerApi.config("SEGUIMIENTO_DE_SOLICITUD", "Seguimiento de solicitud", web + "seguimiento?a=1", true);
        CustomerApi.config("BLOQUEO_DESBLOQUEO_TARJETA", "Bloqueo y desbloqueo de tarjeta", web + "bloqueo?a=1", false);
        CustomerApi.config("FECHA_PROXIMA_CARGA", "Fecha próxima carga", web + "carga?a=1", true);
        CustomerApi.config("PREGUNTAS_FRECUENTES", "Preguntas frecuentes", web + "faq", true);
        CustomerApi.config("CAMBIO_CLAVE_TARJETA", "Cambio de clave de tarjeta", web + "clave-tarjeta", true);
        CustomerApi.config("REDES_SOCIALES_INSTAGRAM", "Instagram", "https://instagram.example/cuenta", true);
        StandIns.authenticated();
        controller = StandIns.home();
        home = controller.get();
        // CAMBIO_CLAVE_TARJETA is the last entry configured that lives on the test server, so
        // finding it in the stored "urls" preference means the configuration has been saved before
        // the menu is opened.
        StandIns.await(() -> Preferences.getPreferenceString(app, "urls").contains("CAMBIO_CLAVE_TARJETA"));
        home.findViewById(R.id.home_menuBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and then drains the main looper, so fragment transactions and posted runnables that
     * the click starts are finished before the caller asserts.
     */
    private void tap(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView page() {
        return home.findViewById(R.id.webView);
    }

    /**
     * Reads the login token from the "ixdebexPreferences" secure storage; the first test matches
     * it against the header that a private page is loaded with.
     */
    private String loginToken() {
        return SecureStorage.getInstance(app, "ixdebexPreferences").getValueSecureStorage(app, "loginToken");
    }

    @Test
    public void theEntriesFollowTheConfigAndOpenTheirPages() throws Exception {
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.btnMenuTENewCardTracking).getVisibility());
        assertEquals(View.GONE, home.findViewById(ViewIds.btnMenuTEBlockUnblockCard).getVisibility());
        assertEquals(View.GONE, home.findViewById(ViewIds.btnMenuTENewCardActivation).getVisibility());

        tap(ViewIds.btnMenuDateNextCharge);
        // A private page carries the login token only in its headers.
        assertEquals(StandIns.server.url() + "/web/carga?a=1", shadowOf(page()).getLastLoadedUrl());
        // The web page's back button shows the entry's configured title.
        assertEquals("Fecha próxima carga", ((TextView) home.findViewById(R.id.ixdebexWebView_backBtn)).getText().toString());
        Map<String, String> headers = shadowOf(page()).getLastAdditionalHttpHeaders();
        // The stored token is a query string whose first pair is the access token. If the header
        // value were "abc", the stored token would have to begin with "wrap_access_token=abc&".
        assertTrue(loginToken().startsWith("wrap_access_token=" + headers.get("wrap_access_token") + "&"));
        // Going back returns to the menu, so the FAQ button below can be found again.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        tap(ViewIds.btnMenuInfoFAQ);
        assertEquals(StandIns.server.url() + "/web/faq", shadowOf(page()).getLastLoadedUrl());
        // A public page may be loaded with no header map or with an empty one; either passes.
        assertTrue(shadowOf(page()).getLastAdditionalHttpHeaders() == null || shadowOf(page()).getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void helpLinksAndHowToPay() {
        tap(ViewIds.ibMenuMPHelp);
        IxdebexDialog help = (IxdebexDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_payment_help_title), ((TextView) help.findViewById(R.id.dialog_titleTv)).getText().toString());
        help.dismiss();

        // Facebook has no entry, so its button stays and opens nothing.
        tap(ViewIds.btnMenuSocialFacebook);
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(ViewIds.btnMenuSocialInstagram);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://instagram.example/cuenta", link.getDataString());

        tap(ViewIds.btnMenuInfoHowToPay);
        assertEquals(WalkthroughActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The Instagram tap above logged EVENT_MENU with $reason replaced by "Social Instagram".
        assertTrue(FlurryAgent.events.contains(EventEnum.EVENT_MENU.getIdEvent().replace("$reason", "Social Instagram")));
    }

    @Test
    public void theCardPinPageOpensAfterThePaymentPin() throws Exception {
        tap(ViewIds.btnMenuTENewChangePINPassword);
        // The payment PIN is asked through the connector, which refuses it here (README).
        StandIns.await(() -> FlurryAgent.events.contains(EventEnum.EVENT_AUTHENTICATE_FAIL.getIdEvent().replace("$reason", "506")));

        // Stands in for an accepted PIN. Request code 0 leads here to the card-PIN web page, while
        // PayCodeFragmentTest uses 5 to reach the pay code. Pausing and resuming home lets it act
        // on the result.
        new AuthCallbackHandler(home.delegate, 0).onSuccess(new AuthenticateResponse(0, "OK"));
        controller.pause().resume();
        StandIns.await(() -> home.getSupportFragmentManager().findFragmentById(ViewIds.home_viewholder) instanceof IxdebexWebViewFragment);
        assertEquals(StandIns.server.url() + "/web/clave-tarjeta", shadowOf(page()).getLastLoadedUrl());
        // The card-PIN page is loaded with a wrap_deflated header set to "true".
        assertEquals("true", shadowOf(page()).getLastAdditionalHttpHeaders().get("wrap_deflated"));
    }

    @Test
    public void theMobilePinIsChangedAndItsResetLogsOut() throws Exception {
        tap(ViewIds.btnMenuMPChangeMobilePaymentPassword);
        // The change-PIN screen is awaited before its button is tapped, because it appears only
        // after the menu click has been processed.
        StandIns.await(() -> home.findViewById(ViewIds.changePass_changePassBtn) != null);
        tap(ViewIds.changePass_changePassBtn);
        StandIns.await(() -> FlurryAgent.events.contains(EventEnum.EVENT_CHANGE_PIN_FAIL.getIdEvent().replace("$reason", "506")));

        ChangePassFragment fragment = (ChangePassFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.home_viewholder);
        // The fragment shown is handed to a fresh ChangePassDelegate so that the success path runs
        // without the connector.
        new ChangePinCallback(new ChangePassDelegate(fragment)).onSuccess(new ChangePinResponse(0, "OK"));
        // The success screen hides the action bar; pressing continue brings it back and returns to
        // the menu.
        assertEquals(View.GONE, home.getIxdebexActionBar().getVisibility());
        tap(ViewIds.btnContinuePinChange);
        assertEquals(View.VISIBLE, home.getIxdebexActionBar().getVisibility());
        assertTrue(home.getSupportFragmentManager().findFragmentById(ViewIds.home_viewholder) instanceof MenuFragment);

        tap(ViewIds.btnMenuMPChangeMobilePaymentPassword);
        StandIns.await(() -> home.findViewById(ViewIds.changePass_resetBtn) != null);
        // Reset asks for confirmation in a dialog; its action button starts the logout.
        tap(ViewIds.changePass_resetBtn);
        ((IxdebexDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_actionBtn).performClick();
        StandIns.await(home::isFinishing);
        // The logout clears isLoggedIn and finishes home in favour of SplashActivity.
        assertFalse(Preferences.getPreferenceBoolean(app, "isLoggedIn"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
