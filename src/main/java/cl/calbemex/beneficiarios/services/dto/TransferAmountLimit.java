package cl.calbemex.beneficiarios.services.dto;

/**
 * Limits of a balance transfer, held by the sender information; no field of it is read.
 */
public class TransferAmountLimit {
}
