/*
 * Opens the payment-methods manager through initPaymentMethodsManager with two cards stored for
 * ACCOUNT on one channel, and works it through its expandable list. Channels and cards load in the
 * background, so setUp waits for the adapter and each test waits on the server's card list or on a
 * toast after every action. The device is never enrolled here, which the second test relies on.
 */
package cl.calbemex.mobile.checkout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.server.CheckoutApi;

/** The card manager screen, opened by the connector: channels, their cards, default and delete. */
@RunWith(RobolectricTestRunner.class)
public class PinAppPaymentMethodsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in setUp once the channel list has an adapter.
     */
    private PinAppPaymentMethodsManagerActivity screen;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        CheckoutApi.card(StandIn.ACCOUNT, "WEBPAY_ONECLICK_MC", "card-1", "1111", "VISA", true);
        // card-1 is the default and card-2 is not; both belong to the channel listed as group 0.
        CheckoutApi.card(StandIn.ACCOUNT, "WEBPAY_ONECLICK_MC", "card-2", "2222", "MASTERCARD", false);
        StandIn.connector(StandIn.APP_KEY).initPaymentMethodsManager();
        screen = Screens.open(null, PinAppPaymentMethodsManagerActivity.class);
        // The adapter is only set once the channels have arrived from the server.
        StandIn.await(() -> screen.elvPaymentChannels.getExpandableListAdapter() != null);
    }

    @Test
    public void listsTheCardsOfAChannelSetsTheDefaultAndDeletesACard() throws Exception {
        ExpandableListAdapter adapter = screen.elvPaymentChannels.getExpandableListAdapter();
        // One group per channel the server offers.
        assertEquals(CheckoutApi.CHANNELS.size(), adapter.getGroupCount());
        screen.elvPaymentChannels.expandGroup(0);
        // Expanding a group loads its cards, so the test waits until both rows exist.
        StandIn.await(() -> adapter.getChildrenCount(0) == 2);
        View second = adapter.getChildView(0, 1, true, null, screen.elvPaymentChannels);
        // The second row is card-2, labelled with its brand and last four digits.
        assertEquals("Mastercard 2222", ((TextView) second.findViewById(R.id.tvLabelPaymentMethod)).getText().toString());

        ((Switch) second.findViewById(R.id.switchDefaultPaymentMethod)).setChecked(true);
        List<Map<String, Object>> cards = CheckoutApi.CARDS.get(StandIn.ACCOUNT);
        // Flipping the switch sends a default change; the wait holds until the server flags card-2
        // as default.
        StandIn.await(() -> Boolean.TRUE.equals(cards.get(1).get("isDefault")));

        // Delete on the first row opens a confirmation dialog, and only its positive button
        // removes the card.
        adapter.getChildView(0, 0, false, null, screen.elvPaymentChannels).findViewById(R.id.viewDeletePaymentMethod).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> cards.size() == 1 && adapter.getChildrenCount(0) == 1);
        // card-1 is gone and card-2 is now first in the server's list.
        assertEquals("card-2", cards.get(0).get("publicToken"));
    }

    @Test
    public void addingACardFirstChecksTheDeviceWithIlcat() throws Exception {
        // setUp never enrolled the device, so the check made before adding a card fails and the
        // generic failure toast appears.
        screen.fabAddPaymentMethod.performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.pinapp_payment_channel_generic_fail), ShadowToast.getTextOfLatestToast());
        // The add button is left enabled after the failure, so the user can try again.
        assertTrue(screen.fabAddPaymentMethod.isEnabled());
    }
}
