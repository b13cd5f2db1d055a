/*
 * Deprecated callbacks reporting a transaction creation result as a CreateTransactionResponse on
 * either outcome.
 */
package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.CreateTransactionResponse;

@Deprecated
public interface CreateTransactionNotifiable {

    void onSuccess(CreateTransactionResponse response);

    void onFail(CreateTransactionResponse response);
}
