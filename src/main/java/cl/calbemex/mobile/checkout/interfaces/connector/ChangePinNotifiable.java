package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.ChangePinResponse;

/**
 * Interface utilizada para notificar un cambio de pin.
 *
 */
public interface ChangePinNotifiable {

    /**
     * Called with the server response once the PIN has been changed.
     */
    void onSuccess(ChangePinResponse response);

    /**
     * On failure the response is still passed, so it can carry the error details.
     */
    void onFail(ChangePinResponse response);
}
