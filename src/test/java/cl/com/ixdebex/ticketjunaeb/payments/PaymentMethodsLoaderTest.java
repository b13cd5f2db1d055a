/*
 * Checks which of the four PaymentMethodsCallback callbacks processPaymentMethods reaches for each
 * card list, with outcome() turning the callback it reaches into a string, then reads back the
 * default card's digits from preferences and the saved cards that the calls left behind.
 */
package cl.com.ixdebex.ticketjunaeb.payments;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.mobile.checkout.dto.PaymentMethod;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static PaymentMethod card(String token, String digits, boolean isDefault) {
        PaymentMethod card = new PaymentMethod();
        card.setToken(token);
        card.setLastFourDigits(digits);
        card.setDefault(isDefault);
        return card;
    }

    /** The callback each list leads to, with the cards it gets. */
    private String outcome(List<PaymentMethod> cards) {
        StringBuilder result = new StringBuilder();
        // The string is read as soon as this call returns, so only a callback made during the call
        // is recorded.
        PaymentMethodsLoader.processPaymentMethods(cards, app, new PaymentMethodsCallback() {
            public void onEmpty() {
                result.append("empty");
            }

            public void onInvalidCards() {
                result.append("invalid");
            }

            public void onDefaultMissing(ArrayList validCards) {
                result.append("default missing ").append(validCards.size());
            }

            public void success() {
                result.append("success");
            }
        });
        return result.toString();
    }

    @Test
    public void theCardsDecideTheOutcome() {
        Preferences.getInstance("ixdebexPreferences");
        assertEquals("empty", outcome(null));
        assertEquals("empty", outcome(new ArrayList<>()));
        // A token that is only a space counts as invalid, like an empty one.
        assertEquals("invalid", outcome(Arrays.asList(card("", "1111", true), card(" ", "2222", false))));
        // The default card has the blank token, so the one valid card is passed on, giving
        // "default missing 1".
        assertEquals("default missing 1", outcome(Arrays.asList(card("", "1111", true), card("t2", "2222", false))));
        assertEquals("success", outcome(Arrays.asList(card("t1", "1111", false), card("t2", "2222", true))));
        // These are the digits of the card marked default in the last list, the one with token t2.
        assertEquals("2222", Preferences.getPreferenceString(app, "DEFAULT_CARD_DIGITS"));
        assertEquals(2, PaymentMethodsLoader.getSavedPaymentMethods(app).size());
    }
}
