/*
 * Checks that asking the checkout server to make a card the default succeeds for a card on the
 * account and fails for one that is not. The test starts the StandIn server, enrols the account,
 * and adds two cards on the IXDEBEX_JUNAEB channel. It then asks for token-2, which exists, and
 * for token-9, which does not. setDefault builds the request, runs the task, and blocks until one
 * of the two callback methods has written the outcome.
 */
package cl.calbemex.mobile.checkout.tasks;

import static org.junit.Assert.assertEquals;

import cl.calbemex.mobile.checkout.StandIn;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.ISetPaymentMethodServiceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CheckoutApi;

@RunWith(RobolectricTestRunner.class)
public class SetDefaultPaymentMethodTaskTest {

    @Test
    public void theDefaultHoldsOnlyWhenTheServerEchoesTheToken() throws Exception {
        StandIn.start();
        StandIn.enrolled();
        CheckoutApi.card(StandIn.ACCOUNT, "IXDEBEX_JUNAEB", "token-1", "1111", "MAGNA", true);
        CheckoutApi.card(StandIn.ACCOUNT, "IXDEBEX_JUNAEB", "token-2", "2222", "MAGNA", false);

        // token-2 is one of the cards added above, so the call reports success.
        assertEquals("ok", setDefault("token-2"));
        // For an unknown card the answer names the default card, not the one asked for.
        assertEquals("fail", setDefault("token-9"));
    }

    private static String setDefault(String token) throws InterruptedException {
        // A one-element array lets the anonymous callback write a result that this method reads
        // after waiting. A null entry means no answer has come yet.
        String[] outcome = new String[1];
        SetDefaultPaymentMethodRequestDTO request = new SetDefaultPaymentMethodRequestDTO();
        request.setPaymentChannel("IXDEBEX_JUNAEB");
        request.setPublicToken(token);
        new SetDefaultPaymentMethodTask(null, new ISetPaymentMethodServiceCallback() {
            @Override
            public void onFail() {
                outcome[0] = "fail";
            }

            @Override
            public void onSuccess(SetDefaultPaymentMethodResponseDTO response) {
                outcome[0] = "ok";
            }
        }).execute(request);
        // Waits until either onFail or onSuccess has set the outcome, so each call returns only
        // once the task has answered.
        StandIn.await(() -> outcome[0] != null);
        return outcome[0];
    }
}
