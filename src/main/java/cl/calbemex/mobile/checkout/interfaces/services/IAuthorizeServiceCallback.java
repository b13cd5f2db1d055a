/*
 * Deprecated callback reporting an authorize request's outcome: a bare failure or the parsed
 * response.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.AuthorizeResponseDTO;

@Deprecated
public interface IAuthorizeServiceCallback {
    void onFail();

    void onSuccess(AuthorizeResponseDTO authorizeResponseDTO);
}
