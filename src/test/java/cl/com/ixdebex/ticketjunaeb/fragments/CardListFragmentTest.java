/*
 * Covers the payment-method screens of home for a logged-in user: the menu's card list with its
 * pull to refresh, and the card choice dialog shown when paying without a default card. Cards are
 * written to the device's secure card store through StandIns.savedCards and read while the device
 * is off line. The dialog test goes back on line before choosing a default. Each test saves its
 * cards first and then opens home, so home reads them when it starts.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.res.ids.ViewIds;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.beneficiarios.common.analytics.EventEnum;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;
import cl.calbemex.mobile.checkout.dto.SetDefaultPaymentMethodResponse;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.com.ixdebex.ticketjunaeb.delegates.PaymentMethodHolder;
import cl.com.ixdebex.ticketjunaeb.delegates.SetDefaultCardCallback;
import dialogs.CardListDialog;

@RunWith(RobolectricTestRunner.class)
public class CardListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.authenticated();
    }

    private void openHome() {
        home = StandIns.home().get();
        // Clearing after home opens drops the events of its start-up calls, so later checks see
        // only the test's own actions.
        FlurryAgent.events.clear();
    }

    private static boolean failedWith506(EventEnum event) {
        // Event ids hold a $reason placeholder, and this checks that the event was logged with
        // reason 506.
        return FlurryAgent.events.contains(event.getIdEvent().replace("$reason", "506"));
    }

    @Test
    public void theMenuListsTheCardsAndRefreshesThem() throws Exception {
        // Three values per card: token, last four digits and the default flag. The second card has
        // an empty token.
        StandIns.savedCards("tok1", "1234", true, "", "9876", false);
        openHome();
        home.findViewById(R.id.home_menuBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Off line the cards saved last time are shown (on line the connector cannot list them
        // here, README).
        StandIns.online(false);
        home.findViewById(ViewIds.btnMenuMPPaymentMethods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(ViewIds.cardList_recyclerView);
        // Measured and laid out by hand so the adapter binds rows and getChildAt returns them.
        list.measure(0, 0);
        list.layout(0, 0, 320, 600);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("**** **** **** 1234", ((TextView) list.getChildAt(0).findViewById(ViewIds.ixdebexCardRow_cardNumberTv)).getText().toString());
        assertEquals(app.getString(R.string.card_status_default), ((TextView) list.getChildAt(0).findViewById(ViewIds.ixdebexCardView_cardStatusTv)).getText().toString());
        // The second row is not the default and has an empty token; it shows the pending status.
        assertEquals(app.getString(R.string.card_status_pending), ((TextView) list.getChildAt(1).findViewById(ViewIds.ixdebexCardView_cardStatusTv)).getText().toString());

        // A pull to refresh loads the cards again.
        StandIns.savedCards("tok1", "1234", true);
        SwipeRefreshLayout pull = home.findViewById(ViewIds.cardList_swipeRefreshLayout);
        pull.setRefreshing(true);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The store now holds one card, so a count of 1 shows the list was loaded again.
        StandIns.await(() -> list.getAdapter().getItemCount() == 1);
        // The refresh spinner turned on above must be off once loading ends.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void withoutADefaultCardTheUserChoosesOne() throws Exception {
        StandIns.savedCards("tok1", "1234", false, "tok2", "5678", false);
        openHome();
        // Off line, the pay button works from the saved cards. Since none of them is the default,
        // it opens the choice dialog.
        StandIns.online(false);
        home.findViewById(R.id.home_payBtn).performClick();
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof CardListDialog);
        StandIns.online(true);
        CardListDialog dialog = (CardListDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(ViewIds.ixdebexCardDialog_rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 400);
        // Accept stays disabled until a card is chosen.
        assertFalse(dialog.acceptButton.isEnabled());

        ((SwitchCompat) rows.getChildAt(1).findViewById(ViewIds.ixdebexCardDialog_row_switch)).setChecked(true);
        // Turning on the second row's switch marks that card as the default and enables accept.
        StandIns.await(dialog.acceptButton::isEnabled);
        assertTrue(((PaymentMethod) dialog.paymentMethods.get(1)).isDefault());
        dialog.acceptButton.performClick();
        // The connector refuses the default here (README): the error shows and the actions return.
        StandIns.await(() -> dialog.errorView.getVisibility() == View.VISIBLE);
        assertTrue(failedWith506(EventEnum.EVENT_SET_DEFAULT_PAYMENT_METHOD_FAIL));
        assertEquals(View.VISIBLE, dialog.actionsLayout.getVisibility());

        // The success path is run by hand with a response of code 0. It must save the chosen
        // card's digits and show them in the dialog.
        PaymentMethodHolder holder = new PaymentMethodHolder();
        holder.paymentViews = dialog;
        new SetDefaultCardCallback(holder, (PaymentMethod) dialog.paymentMethods.get(1)).onSuccess(new SetDefaultPaymentMethodResponse(0, "OK"));
        assertEquals("5678", Preferences.getPreferenceString(app, "DEFAULT_CARD_DIGITS"));
        assertEquals("**** **** **** 5678", ((TextView) dialog.findViewById(ViewIds.ixdebexCardDialog_cardDigits)).getText().toString());
        // The dismiss control closes the dialog.
        dialog.findViewById(ViewIds.ixdebexDialogCard_dismiss).performClick();
        assertFalse(dialog.isShowing());
    }
}
