/*
 * Deprecated callback pair for transaction authorization, passing an AuthorizeTransactionResponse
 * on success and on failure.
 */
package cl.calbemex.mobile.checkout.interfaces.connector;

import cl.calbemex.mobile.checkout.dto.AuthorizeTransactionResponse;

@Deprecated
public interface AuthorizeTransactionNotifiable {

    void onSuccess(AuthorizeTransactionResponse response);

    void onFail(AuthorizeTransactionResponse response);
}
