/*
 * Eight transaction states as plain constants; no transitions are defined here.
 */
package cl.calbemex.beneficiarios.services.enums;

public enum TransactionStatus {

    PENDING,
    AUTHORIZED,
    REJECTED,
    REVERSED,
    NULLIFY,
    NULLIFY_FULL,
    FAILED_REVERSE,
    FAILED_NULLIFY_FULL
    ;

}
