/*
 * Mutable holder of five values, each with a plain getter and setter: a token, a channel
 * identifier, the last four digits, a brand and a default flag.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Creaditos de tarjeta asociado al checkout
 */
public class PaymentMethod {


    private String token;

    private String channelIdentifier;

    /**
     * Kept as a String, so leading zeros survive, as in 0042. Nothing here checks its length or
     * content.
     */
    private String lastFourDigits;

    /**
     * Primitive boolean, false until setDefault is called. The accessors are named isDefault and
     * setDefault, not getIsDefault and setIsDefault.
     */
    private boolean isDefault;

    private String paymentMethodBrand;

    public String getChannelIdentifier() {
        return channelIdentifier;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public String getPaymentMethodBrand() {
        return paymentMethodBrand;
    }

    public String getToken() {
        return token;
    }

    public boolean isDefault() {
        return isDefault;
    }



    public void setChannelIdentifier(String channelIdentifier) {
        this.channelIdentifier = channelIdentifier;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public void setPaymentMethodBrand(String paymentMethodBrand) {
        this.paymentMethodBrand = paymentMethodBrand;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
