package cl.calbemex.mobile.checkout.modules.dto;

/**
 * Receiver of a payment; PaymentDataDTO only holds it, nothing reads its data.
 */
public class ReceiverPaymentDataDTO {
}
