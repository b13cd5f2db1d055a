/*
 * Callback pair through which an authentication result arrives; both methods receive an
 * AuthenticateResponse.
 */
package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.AuthenticateResponse;

/**
 * Interface utilizada para notificar una autenticación.
 *
 */
public interface AuthenticateNotifiable {

    void onSuccess(AuthenticateResponse response);

    void onFail(AuthenticateResponse response);
}
