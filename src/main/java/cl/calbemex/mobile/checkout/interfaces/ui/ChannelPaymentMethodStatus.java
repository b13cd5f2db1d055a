/*
 * UI listener for set-default and remove actions on a listed payment method, passing the item's
 * position along with its ChannelPaymentMethodDTO.
 */
package cl.calbemex.mobile.checkout.interfaces.ui;

import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodDTO;

public interface ChannelPaymentMethodStatus {
    void onSetDefault(int position, ChannelPaymentMethodDTO channel);
    void onRemove(int position, ChannelPaymentMethodDTO channel);
}
