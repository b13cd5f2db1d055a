/*
 * Both success and failure carry a BalanceResponseDTO; network failure carries no data.
 */
package cl.calbemex.beneficiarios.services.callbacks;

import cl.calbemex.beneficiarios.services.dto.BalanceResponseDTO;

public interface GetBalanceCallback {

    void onSuccess(BalanceResponseDTO responseDTO);

    void onFail(BalanceResponseDTO responseDTO);

    void onFailNetwork();
}
