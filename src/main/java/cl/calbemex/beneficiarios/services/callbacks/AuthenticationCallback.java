/*
 * Delivers a ValidateOTPResponseDTO on success, an int code and message on failure, or a
 * network-failure signal.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.ValidateOTPResponseDTO;

public interface AuthenticationCallback {

    void onSuccess(ValidateOTPResponseDTO responseDTO);

    void onFail(int resultCode,String message);

    void onNetworkFail();
}
