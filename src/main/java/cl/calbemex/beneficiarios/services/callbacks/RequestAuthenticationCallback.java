/*
 * Delivers a RequestOTPResponseDTO on success, an int code and message on failure, or a
 * network-failure signal.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.RequestOTPResponseDTO;

public interface RequestAuthenticationCallback {

    void onSuccess(RequestOTPResponseDTO responseDTO);

    void onFail(int resultCode,String message);

    void onNetworkFail();
}
