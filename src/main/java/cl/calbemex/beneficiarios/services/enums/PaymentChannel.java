/*
 * Names the two payment channels; the constants carry no data.
 */
package cl.calbemex.beneficiarios.services.enums;

public enum PaymentChannel {
    IXDEBEX_JUNAEB,
    IXDEBEX_TICKET
}
