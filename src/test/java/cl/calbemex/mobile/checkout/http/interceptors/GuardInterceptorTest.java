/*
 * Checks the HTTP layer against the local HTTPS server: the headers a real connector call carries,
 * and that a server presenting a certificate chain from another root is turned away with 403.
 * tearDown puts ixdebex.server back to the HTTPS URL, since the second test points it elsewhere.
 */
package cl.calbemex.mobile.checkout.http.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.calbemex.mobile.checkout.Answer;
import cl.calbemex.mobile.checkout.MobileCheckoutConnector;
import cl.calbemex.mobile.checkout.StandIn;
import cl.calbemex.mobile.checkout.http.PinAppEngine;
import cl.calbemex.mobile.checkout.http.dto.EnrollDeviceRequestDTO;
import cl.calbemex.mobile.checkout.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpsServer;

import stubs.server.CheckoutApi;
import stubs.server.TestCa;

@RunWith(RobolectricTestRunner.class)
public class GuardInterceptorTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        // Restores the base URL the other tests expect after the probe test has changed it.
        System.setProperty("ixdebex.server", CheckoutApi.httpsUrl());
    }

    @Test
    public void requestsGoThroughTheSecureChannelWithSessionAndLoggingHeaders() throws Exception {
        Answer answer = new Answer();
        MobileCheckoutConnector connector = StandIn.connector(StandIn.APP_KEY);
        // A card list kept after the connector's start leaves the session token of the header.
        Preferences.setListPaymentMethods(RuntimeEnvironment.getApplication(), "[]");
        // One getIlcatId call drives a request through the interceptors; CheckoutApi.HEADERS holds
        // the headers the server received.
        connector.getIlcatId(answer);
        answer.await();

        assertTrue(answer.ok);
        assertEquals(StandIn.APP_KEY, CheckoutApi.HEADERS.get("app_key"));
        assertEquals("session-token", CheckoutApi.HEADERS.get("token"));
        assertEquals("Acme Beneficiarios App Checkout", CheckoutApi.HEADERS.get("x-calbemex-app-name"));
        assertEquals("1.1.0", CheckoutApi.HEADERS.get("x-calbemex-app-version"));
        assertEquals("Android", CheckoutApi.HEADERS.get("x-calbemex-device-os"));
        // The OS version header must contain " sdk ".
        assertTrue(CheckoutApi.HEADERS.get("x-calbemex-device-os-version").contains(" sdk "));
    }

    @Test
    public void probeChainsOutsideTheRulesAreRefusedBeforeSending() throws Exception {
        PinAppEngine.getPinAppApi();
        EnrollDeviceRequestDTO request = new EnrollDeviceRequestDTO();
        request.setAppKey(StandIn.APP_KEY);
        request.setAccountId(StandIn.ACCOUNT);
        request.setUuid("device-1");
        // TestCa.front forwards to the server while presenting a chain under OTHER_ROOT.
        HttpsServer otherCa = TestCa.front(() -> StandIn.server.url(), TestCa.OTHER_ROOT);
        try {
            System.setProperty("ixdebex.server", "https://127.0.0.1:" + otherCa.getAddress().getPort());
            // That chain is refused with 403 before the request is sent.
            assertEquals(403, PinAppEngine.getPinAppApi().enrollDevice(request).execute().code());
            System.setProperty("ixdebex.server", StandIn.server.url());
            // The server's own url, not httpsUrl, answers 401 to the same request.
            assertEquals(401, PinAppEngine.getPinAppApi().enrollDevice(request).execute().code());
        } finally {
            otherCa.stop(0);
        }
        // Neither request enrolled a device.
        assertTrue(CheckoutApi.DEVICES.isEmpty());
    }
}
