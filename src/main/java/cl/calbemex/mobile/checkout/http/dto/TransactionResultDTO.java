/*
 * Mutable holder for a transaction result: buy order, session, token, dates, redirection url and
 * vci as strings, plus a nested CardDetailsDTO and DetailsOutputDTO. It is reached through
 * AuthorizeResponseDTO and VoucherDataDTO; setters store values unchanged and getters return them.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class TransactionResultDTO {
	
	/**
	 * Both dates are Strings, so their format is whatever the setter received, and nothing here
	 * parses it.
	 */
	private String accountingDate;
	private String buyOrder;
	/**
	 * Nested objects are held by reference and stay null until set, so readers must check them
	 * before reading their fields.
	 */
	private CardDetailsDTO cardDetails;
	private DetailsOutputDTO detailsOutput;
	private String sessionId;
	private String tokenTbk;
	private String transactionDate;
	private String urlRedirection;
	private String vci;
	public String getAccountingDate() {
		return accountingDate;
	}
	public String getBuyOrder() {
		return buyOrder;
	}
	public CardDetailsDTO getCardDetails() {
		return cardDetails;
	}
	public DetailsOutputDTO getDetailsOutput() {
		return detailsOutput;
	}
	public String getSessionId() {
		return sessionId;
	}
	public String getTokenTbk() {
		return tokenTbk;
	}
	public String getTransactionDate() {
		return transactionDate;
	}
	public String getUrlRedirection() {
		return urlRedirection;
	}
	public String getVci() {
		return vci;
	}
	public void setAccountingDate(String accountingDate) {
		this.accountingDate = accountingDate;
	}
	public void setBuyOrder(String buyOrder) {
		this.buyOrder = buyOrder;
	}
	public void setCardDetails(CardDetailsDTO cardDetails) {
		this.cardDetails = cardDetails;
	}
	public void setDetailsOutput(DetailsOutputDTO detailsOutput) {
		this.detailsOutput = detailsOutput;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setTokenTbk(String tokenTbk) {
		this.tokenTbk = tokenTbk;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	public void setUrlRedirection(String urlRedirection) {
		this.urlRedirection = urlRedirection;
	}
	public void setVci(String vci) {
		this.vci = vci;
	}

	
}
