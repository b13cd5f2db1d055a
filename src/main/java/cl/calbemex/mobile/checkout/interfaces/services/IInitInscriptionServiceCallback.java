/*
 * Deprecated callback for starting an inscription; it has two failure forms, one bare and one
 * carrying an error map.
 */
package cl.calbemex.mobile.checkout.interfaces.services;

import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;

import java.util.Map;

@Deprecated
public interface IInitInscriptionServiceCallback {
    void onFail();

    void onFail(Map<String, Object> error);

    void onSuccess(InitInscriptionResponseDTO initInscriptionResponse);
}
