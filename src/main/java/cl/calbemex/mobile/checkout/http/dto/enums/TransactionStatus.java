package cl.calbemex.mobile.checkout.http.dto.enums;

/**
 * Enumeración de los estados de transacción.
 *
 */
public enum TransactionStatus {


    /**
     * Ordinal order follows declaration order, so inserting a constant shifts the ordinal of every
     * later one.
     */
    PENDING,
    AUTHORIZED,
    REJECTED,
    REVERSED,
    NULLIFY;
}
