/*
 * Holds payment channel names as public static final string constants, so other code can compare
 * or send channel names without repeating the literal text.
 */
package cl.calbemex.mobile.checkout.constants;

public class ChannelsConstants {

    public static final String CHANNEL_IXDEBEX_TICKET = "IXDEBEX_TICKET";
    public static final String CHANNEL_IXDEBEX_JUNAEB = "IXDEBEX_JUNAEB";
    public static final String CHANNEL_MI_PAGO = "MIPAGO";
    public static final String CHANNEL_WEB_PAY_COMPLETE = "WEBPAY_COMPLETE";
    public static final String CHANNEL_WEB_PAY_ONECLICK = "WEBPAY_ONECLICK";
    public static final String CHANNEL_WEB_PAY_ONECLICK_MC = "WEBPAY_ONECLICK_MC";
    /**
     * Its value is WEBPAY_MC, which is not the constant name minus its prefix.
     */
    public static final String CHANNEL_WEB_PAY_PLUS_MC = "WEBPAY_MC";

}
