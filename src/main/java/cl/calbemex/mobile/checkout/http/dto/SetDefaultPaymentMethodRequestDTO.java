/*
 * Request holder naming a payment channel and a public token, the same pair of strings a
 * ChannelPaymentMethodDTO carries; both stay null until set.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class SetDefaultPaymentMethodRequestDTO {

    private String paymentChannel;
    private String publicToken;

    public String getPaymentChannel() {
		return paymentChannel;
	}
    public String getPublicToken() {
		return publicToken;
	}

    public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}
    public void setPublicToken(String publicToken) {
		this.publicToken = publicToken;
	}

}
