/*
 * Adds a channel string to the BaseRequest fields; the getter and setter store and return it with
 * no checks.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Request dto para getPaymentMethods
 */
public class GetPaymentMethodsRequest extends BaseRequest
{
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
