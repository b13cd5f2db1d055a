package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.GetOtpResponse;

/**
 * Interface utilizada para notificar la generación de un token de seguridad.
 *
 */
public interface GetOtpNotifiable {

    /**
     * Called with the response that holds the generated security token.
     */
    void onSuccess(GetOtpResponse response);

    /**
     * On failure the response is still passed to the caller.
     */
    void onFail(GetOtpResponse response);
}
