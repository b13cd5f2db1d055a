/*
 * Passes each outcome of the balance request to a BaseBalanceDelegate built from the owner's
 * context and fragment. A success shows only the result, a server failure passes the whole
 * response, and a network failure goes to its own handler.
 */
package cl.com.ixdebex.ticketjunaeb.delegates;

import cl.calbemex.beneficiarios.common.delegates.BaseBalanceDelegate;
import cl.calbemex.beneficiarios.services.callbacks.GetBalanceCallback;
import cl.calbemex.beneficiarios.services.dto.BalanceResponseDTO;

/**
 * Result of the balance request of the default card, shown on the balance screen.
 */
public final class BalanceCallback implements GetBalanceCallback {

    public final PersonalizedBalanceDelegate owner;
    private final BaseBalanceDelegate balanceDelegate;

    public BalanceCallback(PersonalizedBalanceDelegate owner) {
        this.owner = owner;
        // Built once, here, so the owner's context and fragment must already be set when this
        // callback is created.
        this.balanceDelegate = new BaseBalanceDelegate(owner.context, owner.fragment);
    }

    @Override
    public void onSuccess(BalanceResponseDTO responseDTO) {
        balanceDelegate.showBalance(responseDTO.getResult());
    }

    @Override
    public void onFail(BalanceResponseDTO responseDTO) {
        balanceDelegate.failGetBalance(responseDTO);
    }

    @Override
    public void onFailNetwork() {
        balanceDelegate.failNetworkGetBalance();
    }
}
