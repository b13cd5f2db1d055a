/*
 * Payment-start listener: failures get only a BaseResultDTO, while success gets an
 * InitPaymentResultDTO with operation and account numbers.
 */
package cl.calbemex.mobile.checkout.modules.interfaces;

import cl.calbemex.mobile.checkout.modules.dto.BaseResultDTO;
import cl.calbemex.mobile.checkout.modules.dto.InitPaymentResultDTO;

public interface OnInitPaymentCallback {
    void onPaymentFail(BaseResultDTO responseCode);

    void onPaymentSuccess(InitPaymentResultDTO paymentResultDTO);
}
