/*
 * Identifies the card to make the default by its token and its channel. Both are plain strings
 * with independent unchecked setters, so either stays null until set.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Request dto para setDefaultPaymentMethod
 */
public class SetDefaultPaymentMethodRequest extends BaseRequest
{
    private String channel;
    private String token;

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
