/*
 * Success hands over a LoginTNPDTO rather than the response type, failure hands over a
 * LoginTNPResponseDTO, and network failure takes no argument.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.LoginTNPDTO;
import cl.calbemex.beneficiarios.services.dto.LoginTNPResponseDTO;

public interface LoginTNPCallback {

    void onSuccess(LoginTNPDTO token);

    void onFail(LoginTNPResponseDTO baseResponse);

    void onFailNetwork();
}
