package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.LogoutResponse;

/**
 * Interface utilizada para notificar la acción de desloguear al cliente.
 *
 */
public interface LogoutNotifiable {

    /**
     * Called with the server response once logout succeeds.
     */
    void onSuccess(LogoutResponse response);

    /**
     * On failure the response is still passed to the caller.
     */
    void onFail(LogoutResponse response);
}
