/*
 * Receives a BranchResponseDTO on success, a BaseResponse on failure, or a no-argument
 * network-failure call.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.BaseResponse;
import cl.calbemex.beneficiarios.services.dto.BranchResponseDTO;

public interface GetBranchCallback {

    void onSuccess(BranchResponseDTO response);

    void onFail(BaseResponse baseResponse);

    void onFailNetwork();
}
