/*
 * Adds one channel string to the fields inherited from BaseRequest, with a plain unchecked getter
 * and setter.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Request dto para enrollPaymentMethod
 */
public class EnrollPaymentMethodRequest extends BaseRequest
{
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
