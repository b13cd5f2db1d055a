package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.CreatePinResponse;

/**
 * Interface utilizada para notificar la creación de un pin.
 *
 */
public interface CreatePinNotifiable {

    /**
     * Called with the server response once the PIN has been created.
     */
    void onSuccess(CreatePinResponse response);

    /**
     * On failure the response is still passed to the caller.
     */
    void onFail(CreatePinResponse response);
}
