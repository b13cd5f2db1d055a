/*
 * Request holder carrying only a payment channel string, stored and returned unchanged and null
 * until set.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class ChannelPaymentMethodRequestDTO {

	private String paymentChannel;

	public String getPaymentChannel() {
		return paymentChannel;
	}

	public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}
	

}
