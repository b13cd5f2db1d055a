/*
 * Mutable holder for the detail block nested in TransactionResultDTO, with every field, including
 * amount and shares number, kept as a String; setters store values as given and getters return
 * them, so no numeric parsing or validation happens here.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class DetailsOutputDTO {

	/**
	 * Numeric-looking values are text here; callers that need arithmetic must parse them and
	 * handle null, which each field holds until its setter runs.
	 */
	private String amount;
	private String authorizationCode;
	private String buyOrder;
	private String commerceCode;
	private String paymentTypeCode;
	private String responseCode;
	private String sharesNumber;
	public String getAmount() {
		return amount;
	}
	public String getAuthorizationCode() {
		return authorizationCode;
	}
	public String getBuyOrder() {
		return buyOrder;
	}
	public String getCommerceCode() {
		return commerceCode;
	}
	public String getPaymentTypeCode() {
		return paymentTypeCode;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public String getSharesNumber() {
		return sharesNumber;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
	public void setBuyOrder(String buyOrder) {
		this.buyOrder = buyOrder;
	}
	public void setCommerceCode(String commerceCode) {
		this.commerceCode = commerceCode;
	}
	public void setPaymentTypeCode(String paymentTypeCode) {
		this.paymentTypeCode = paymentTypeCode;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setSharesNumber(String sharesNumber) {
		this.sharesNumber = sharesNumber;
	}

	
}
