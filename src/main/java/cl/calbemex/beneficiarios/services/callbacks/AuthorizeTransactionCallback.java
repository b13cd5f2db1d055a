/*
 * Receives an AuthorizeTransactionResponseDTO on success, a BaseResponse on failure, or a separate
 * no-argument call when the network fails.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.AuthorizeTransactionResponseDTO;
import cl.calbemex.beneficiarios.services.dto.BaseResponse;

public interface AuthorizeTransactionCallback {

    void onSuccess(AuthorizeTransactionResponseDTO response);

    void onFail(BaseResponse baseResponse);

    void onFailNetwork();
}
