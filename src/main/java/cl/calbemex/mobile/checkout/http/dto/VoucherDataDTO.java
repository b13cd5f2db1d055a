/*
 * Mutable holder wrapping a TransactionResultDTO with a token and url, used as the voucher data of
 * GetTransactionResponseDTO; values are stored and returned unchanged.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class VoucherDataDTO {

	private String token;
	/**
	 * Held by reference and null until set.
	 */
	private TransactionResultDTO transactionResult;
	private String url;
	public String getToken() {
		return token;
	}
	public TransactionResultDTO getTransactionResult() {
		return transactionResult;
	}
	public String getUrl() {
		return url;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTransactionResult(TransactionResultDTO transactionResult) {
		this.transactionResult = transactionResult;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	
}
