/*
 * Defines card brand names as plain string constants; nothing in this class validates or maps
 * them.
 */
package cl.calbemex.mobile.checkout.utils;

public class CardBrand {
    public static final String MASTERCARD = "MASTERCARD";
    public static final String VISA       = "VISA";
    public static final String MAGNA      = "MAGNA";
    public static final String DINERS_CLUB = "DINERSCLUB";
    public static final String AMEX       = "AMERICANEXPRESS";
}
