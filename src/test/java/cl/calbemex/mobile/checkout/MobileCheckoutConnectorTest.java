/*
 * Runs MobileCheckoutConnector against the CheckoutApi server. setUp calls StandIn.start before
 * every test, and StandIn.connector builds a connector for a commerce key. Every call hands its
 * result to an Answer, and the test blocks on await until the callback fires. Assertions then
 * check both sides: what the connector stored in Preferences, and what the server recorded in its
 * DEVICES, HEADERS and TRANSACTIONS maps. Calls that need an ILCAT enrollment are checked for a
 * device that has none, except logout, which sets one first.
 */
package cl.calbemex.mobile.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cl.calbemex.ilcat.android.ILCAT;
import cl.calbemex.mobile.checkout.dto.AuthorizeTransactionRequest;
import cl.calbemex.mobile.checkout.dto.CreateTransactionRequest;
import cl.calbemex.mobile.checkout.dto.CreateTransactionResponse;
import cl.calbemex.mobile.checkout.dto.EnrollPaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.GetOtpOnlineRequest;
import cl.calbemex.mobile.checkout.dto.GetPaymentMethodsRequest;
import cl.calbemex.mobile.checkout.dto.IsEnrolledDeviceRequest;
import cl.calbemex.mobile.checkout.dto.RemovePaymentMethodRequest;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodRequest;
import cl.calbemex.mobile.checkout.exceptions.CommerceAppKeyNotFound;
import cl.calbemex.mobile.checkout.http.dto.CreateTransactionResponseDTO;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.ResponsCodeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.server.CheckoutApi;

@RunWith(RobolectricTestRunner.class)
public class MobileCheckoutConnectorTest {

    /**
     * The same application context the connector writes its Preferences through.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each connector built afterwards has a running server to reach.
        StandIn.start();
    }

    @Test
    public void buildKeepsTheSessionForTheRequests() throws Exception {
        // Building alone stores the app key, account and session token. The token is also held in
        // memory in tokenCache.
        StandIn.connector(StandIn.APP_KEY);

        assertEquals(StandIn.APP_KEY, Preferences.getAppKey(app));
        assertEquals(StandIn.ACCOUNT, Preferences.getAccountId(app));
        assertEquals("session-token", Preferences.getToken(app));
        assertEquals("session-token", Preferences.tokenCache);
    }

    @Test
    public void builderRefusesMissingValues() {
        // Each setter checks its argument immediately, so the errors show up without calling
        // build, each carrying the matching ResponsCodeEnum message.
        MobileCheckoutConnector.Builder builder = new MobileCheckoutConnector.Builder();

        assertEquals(ResponsCodeEnum.BUILDER_CONTEXT_NULL.getMessage(),
                assertThrows(IllegalArgumentException.class, () -> builder.context(null)).getMessage());
        // Unlike the other setters, a bad commerce key throws CommerceAppKeyNotFound rather than
        // IllegalArgumentException.
        assertEquals(ResponsCodeEnum.BUILDER_COMMERCE_APPKEY_INVALID.getMessage(),
                assertThrows(CommerceAppKeyNotFound.class, () -> builder.commerceAppKey("")).getMessage());
        assertEquals(ResponsCodeEnum.BUILDER_ILCAT_APPKEY_EMPTY.getMessage(),
                assertThrows(IllegalArgumentException.class, () -> builder.ilcatAppKey(null)).getMessage());
        assertEquals(ResponsCodeEnum.BUILDER_ACCOUNT_ID_EMPTY.getMessage(),
                assertThrows(IllegalArgumentException.class, () -> builder.accountId("")).getMessage());
        assertEquals(ResponsCodeEnum.BUILDER_TOKEN_EMPTY.getMessage(),
                assertThrows(IllegalArgumentException.class, () -> builder.token("")).getMessage());
    }

    @Test
    public void enrollsTheDeviceOnceAndNamesItAfterwards() throws Exception {
        MobileCheckoutConnector connector = StandIn.connector(StandIn.APP_KEY);

        Answer ilcatId = new Answer();
        // On a device with no stored UUID, this call enrolls the device with the server under a
        // new UUID kept in Preferences, and answers an empty id.
        connector.getIlcatId(ilcatId);
        ilcatId.await();
        String uuid = Preferences.getUUID(app);
        assertEquals("", ilcatId.value);
        assertEquals(StandIn.ACCOUNT, CheckoutApi.DEVICES.get(uuid));

        // The next call keeps the UUID and names the device by it.
        CreateTransactionRequest request = new CreateTransactionRequest();
        // The later call reuses the stored UUID: the server still holds one device and receives
        // that UUID in the uuid header.
        request.setAmount(1000L);
        Answer created = new Answer();
        connector.createTransaction(request, created);
        assertEquals(ResponsCodeEnum.SUCCESS.getCode(), created.await());
        assertEquals(1, CheckoutApi.DEVICES.size());
        assertEquals(uuid, CheckoutApi.HEADERS.get("uuid"));
    }

    @Test
    public void aDeviceTheServerDoesNotEnrollGetsNoService() throws Exception {
        // The server refuses enrollment for this key, so the later calls fail and no UUID is ever
        // stored.
        MobileCheckoutConnector connector = StandIn.connector("unknown-commerce-key");

        Answer ilcatId = new Answer();
        connector.getIlcatId(ilcatId);
        // Awaited before the other calls are made, so the failed enrollment has settled before
        // they start.
        ilcatId.await();
        Answer authenticate = new Answer();
        connector.authenticate(authenticate);
        Answer enrolled = new Answer();
        connector.isEnrolledDevice(new IsEnrolledDeviceRequest(), enrolled);

        // Safe to read without awaiting here, since ilcatId.await() has already returned.
        assertFalse(ilcatId.ok);
        assertEquals(ResponsCodeEnum.BUSINESS_ENROLL_FAIL.getCode(), authenticate.await());
        // isEnrolledDevice reports its status through onResult, so 18 is the status itself, not a
        // ResponsCodeEnum code.
        assertEquals(18, enrolled.await());
        assertTrue(CheckoutApi.DEVICES.isEmpty());
        assertEquals("", Preferences.getUUID(app));
    }

    @Test
    public void pinOtpAndCardCallsNeedADeviceEnrolledInIlcat() throws Exception {
        MobileCheckoutConnector connector = StandIn.connector(StandIn.APP_KEY);
        Answer authenticate = new Answer(), changePin = new Answer(), otp = new Answer(), otpOnline = new Answer();
        Answer list = new Answer(), setDefault = new Answer(), remove = new Answer(), enroll = new Answer();

        // All eight calls are made before any await. With no ILCAT enrollment saved, each one must
        // fail with ILCAT_DEVICE_NOT_ENROLL.
        connector.authenticate(authenticate);
        connector.changePin(changePin);
        connector.getOtp(otp);
        connector.getOtpOnline(new GetOtpOnlineRequest(), otpOnline);
        connector.getPaymentMethods(new GetPaymentMethodsRequest(), list);
        connector.setDefaultPaymentMethod(new SetDefaultPaymentMethodRequest(), setDefault);
        connector.removePaymentMethod(new RemovePaymentMethodRequest(), remove);
        connector.enrollPaymentMethod(new EnrollPaymentMethodRequest(), enroll);

        int notEnrolled = ResponsCodeEnum.ILCAT_DEVICE_NOT_ENROLL.getCode();
        for (Answer answer : new Answer[]{authenticate, changePin, otp, otpOnline, list, setDefault, remove, enroll}) {
            assertEquals(notEnrolled, answer.await());
            assertFalse(answer.ok);
        }
    }

    @Test
    public void createsATransactionToPayLater() throws Exception {
        CreateTransactionRequest request = new CreateTransactionRequest();
        request.setCommerceUid("commerce-1");
        request.setCommerceBuyOrder("BO-7");
        request.setCurrency("CLP");
        request.setAmount(2500L);

        Answer created = new Answer();
        StandIn.connector(StandIn.APP_KEY).createTransaction(request, created);

        assertEquals(ResponsCodeEnum.SUCCESS.getCode(), created.await());
        // value holds the response object given to done, so the cast recovers the created
        // transaction.
        CreateTransactionResponseDTO transaction = ((CreateTransactionResponse) created.value).getTransaction();
        assertEquals("BO-7", transaction.getCommerceBuyOrder());
        // The server keys transactions by occ and records the amount as a Long, which matches the
        // boxed 2500L.
        assertEquals(2500L, CheckoutApi.TRANSACTIONS.get(transaction.getOcc()).get("amount"));
        assertEquals("PENDING", CheckoutApi.TRANSACTIONS.get(transaction.getOcc()).get("status"));
    }

    @Test
    public void authorizingWithoutScreensNeedsTheIlcatCheck() throws Exception {
        // Enrolls a card on the server for the account, on the same channel the authorization
        // uses.
        CheckoutApi.card(StandIn.ACCOUNT, "WEBPAY_ONECLICK_MC", "card-1", "1111", "VISA", true);
        // A mutable copy, because Map.of returns a map that cannot be changed.
        String occ = CheckoutApi.transaction(new HashMap<>(Map.of("amount", 1000L, "commerceUid", "commerce-1")));
        AuthorizeTransactionRequest request = new AuthorizeTransactionRequest();
        request.setOcc(occ);
        request.setChannel("WEBPAY_ONECLICK_MC");

        Answer authorized = new Answer();
        StandIn.connector(StandIn.APP_KEY).authorizeTransaction(request, authorized);
        authorized.await();

        // The call fails and the transaction stays PENDING on the server.
        assertFalse(authorized.ok);
        assertEquals("PENDING", CheckoutApi.TRANSACTIONS.get(occ).get("status"));
    }

    @Test
    public void isEnrolledDeviceHandsOnIlcatsStatus() throws Exception {
        MobileCheckoutConnector connector = StandIn.connector(StandIn.APP_KEY);
        IsEnrolledDeviceRequest request = new IsEnrolledDeviceRequest();
        request.setUserId(StandIn.ACCOUNT);

        Answer enrolled = new Answer();
        connector.isEnrolledDevice(request, enrolled);

        // ILCAT cannot read the device info that its query sends (the vault's hidden strings): 11.
        assertEquals(11, enrolled.await());
    }

    @Test
    public void logoutClearsTheSessionAndIlcat() throws Exception {
        MobileCheckoutConnector connector = StandIn.connector(StandIn.APP_KEY);
        // Not awaited; the test waits until a UUID has been stored instead, then stores an ilcat
        // id in both Preferences and ILCAT so logout has both to clear.
        connector.getIlcatId(new Answer());
        StandIn.await(() -> !Preferences.getUUID(app).isEmpty());
        Preferences.setIlcatId(app, "ilcat-1");
        ILCAT.getInstance().saveEnrollment("ilcat-1", null, false);

        Answer logout = new Answer();
        connector.logout(logout);

        assertEquals(ResponsCodeEnum.SUCCESS.getCode(), logout.await());
        // Each stored session value reads back as the empty string after logout.
        for (String value : new String[]{Preferences.getAppKey(app), Preferences.getUUID(app), Preferences.getAccountId(app),
                Preferences.getToken(app), Preferences.getIlcatId(app)}) {
            assertEquals("", value);
        }
        // Logout also clears ILCAT's own enrollment, not just the connector's Preferences.
        assertNull(ILCAT.getInstance().getIlcatId());
    }
}
