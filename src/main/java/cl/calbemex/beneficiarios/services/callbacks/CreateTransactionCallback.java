/*
 * Receives a CreateTransactionResponseDTO on success, a BaseResponse on failure, or a separate
 * no-argument call when the network fails.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.BaseResponse;
import cl.calbemex.beneficiarios.services.dto.CreateTransactionResponseDTO;

public interface CreateTransactionCallback {

    void onSuccess(CreateTransactionResponseDTO response);

    void onFail(BaseResponse baseResponse);

    void onFailNetwork();
}
