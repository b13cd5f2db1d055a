package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.InitCheckoutResponse;

/**
 * Interfaz para notificar el resultado de la acción de iniciar un checkout.
 *
 */
public interface InitCheckoutNotifiable {

    /**
     * Called with the server response once checkout has started.
     */
    void onSuccess(InitCheckoutResponse response);

    /**
     * On failure the response is still passed to the caller.
     */
    void onFail(InitCheckoutResponse response);
}
