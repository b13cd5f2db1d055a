/*
 * Request type with no fields or methods, so its instances carry no data.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class PaymentChannelRequestDTO {
}
