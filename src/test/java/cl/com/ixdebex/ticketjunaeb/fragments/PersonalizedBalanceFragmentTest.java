/*
 * Tests the balance tab for the default card: balance, masked number and movements on line, the
 * card chosen from saved cards off line, and an error with retry for a card that the server does
 * not know. setUp logs in and stores 1234 as DEFAULT_CARD_DIGITS before opening home. Each test
 * adds the server card it needs before tapping the amount button.
 */
package cl.com.ixdebex.ticketjunaeb.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cl.calbemex.android.preferences.Preferences;
import cl.com.ixdebex.ticketjunaeb.R;
import cl.com.ixdebex.ticketjunaeb.StandIns;
import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import stubs.server.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class PersonalizedBalanceFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.authenticated();
        Preferences.savePreferenceString(app, "DEFAULT_CARD_DIGITS", "1234");
        home = StandIns.home().get();
    }

    private TextView text(int id) {
        return home.findViewById(id);
    }

    @Test
    public void theBalanceTabShowsTheDefaultCardAndItsMovements() throws Exception {
        CustomerApi.card(StandIns.RUT, "1234", 15000);
        home.findViewById(R.id.home_amountBtn).performClick();
        // The balance view exists only once the tab has loaded, so its presence is the signal to
        // assert.
        StandIns.await(() -> home.findViewById(R.id.tvValueBalance) != null);

        assertEquals("$15.000", text(R.id.tvValueBalance).getText().toString());
        assertEquals("**** **** **** 1234", text(R.id.tvCardNumber).getText().toString());
        RecyclerView movements = home.findViewById(R.id.rvHistoryTransactions);
        // RecyclerView builds its rows only during layout, so the list is measured and laid out at
        // 320x400 before row 0 is read.
        movements.measure(0, 0);
        movements.layout(0, 0, 320, 400);
        assertEquals("ABONO SALDO", ((TextView) movements.getChildAt(0).findViewById(R.id.tvLabel)).getText().toString());
    }

    @Test
    public void withoutAStoredDefaultTheDefaultOfTheSavedCardsIsUsedOffLine() throws Exception {
        Preferences.deletePreference(app, "DEFAULT_CARD_DIGITS");
        // Two saved cards, with the second marked default; without a stored default, 5678 is used
        // off line and then saved as the default.
        StandIns.savedCards("tok1", "1234", false, "tok2", "5678", true);
        CustomerApi.card(StandIns.RUT, "5678", 3000);
        StandIns.online(false);
        home.findViewById(R.id.home_amountBtn).performClick();
        StandIns.await(() -> home.findViewById(R.id.tvValueBalance) != null);

        assertEquals("$3.000", text(R.id.tvValueBalance).getText().toString());
        assertEquals("5678", Preferences.getPreferenceString(app, "DEFAULT_CARD_DIGITS"));
    }

    @Test
    public void anUnknownCardShowsTheErrorAndRetryAsksAgain() throws Exception {
        // Card 1234 has no server record yet, so the tab shows "No encontramos la tarjeta" and a
        // retry button.
        home.findViewById(R.id.home_amountBtn).performClick();
        StandIns.await(() -> text(R.id.tvMessage) != null && text(R.id.tvMessage).isShown());
        assertEquals("No encontramos la tarjeta", text(R.id.tvMessage).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnRetry).getVisibility());

        // Adding the card before retry makes the second request succeed with "$8.000".
        CustomerApi.card(StandIns.RUT, "1234", 8000);
        home.findViewById(R.id.btnRetry).performClick();
        StandIns.await(() -> home.findViewById(R.id.tvValueBalance) != null);
        assertEquals("$8.000", text(R.id.tvValueBalance).getText().toString());
    }
}
