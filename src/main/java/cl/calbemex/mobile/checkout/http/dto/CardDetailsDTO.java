package cl.calbemex.mobile.checkout.http.dto;

/**
 * Card data of a transaction result; nothing reads its fields.
 */
public class CardDetailsDTO {
}
