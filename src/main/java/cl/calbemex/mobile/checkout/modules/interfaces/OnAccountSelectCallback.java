/*
 * Listener handed the OriginAccountDTO that was chosen.
 */
package cl.calbemex.mobile.checkout.modules.interfaces;

import cl.calbemex.mobile.checkout.modules.dto.OriginAccountDTO;

public interface OnAccountSelectCallback {
    void onAccountSelected(OriginAccountDTO account);
}
