/*
 * Mutable holder for the result of an authorize call, pairing flat transaction fields with a
 * nested TransactionResultDTO; each setter stores its argument as given and each getter returns
 * it, with no checks, so unset fields read as null.
 */
package cl.calbemex.mobile.checkout.http.dto;

import cl.calbemex.mobile.checkout.http.dto.enums.TransactionStatus;

import java.util.Date;

public class AuthorizeResponseDTO {

	/**
	 * The amount is kept as text, unlike the Long amount in GetTransactionResponseDTO, so callers
	 * must parse it themselves.
	 */
	private String amount;
	private String authorizationCode;
	/**
	 * The Date is stored and returned by reference, so a caller that mutates it also changes this
	 * object.
	 */
	private Date authorizationDate;
	private String commerceBuyOrder;
	private String currency;
	private String occ;
	private String paymentChannel;
	private TransactionStatus status;
	/**
	 * Voucher data here is a TransactionResultDTO directly, not the VoucherDataDTO wrapper that
	 * GetTransactionResponseDTO uses.
	 */
	private TransactionResultDTO voucherData;
	public String getAmount() {
		return amount;
	}
	public String getAuthorizationCode() {
		return authorizationCode;
	}
	public Date getAuthorizationDate() {
		return authorizationDate;
	}
	public String getCommerceBuyOrder() {
		return commerceBuyOrder;
	}
	public String getCurrency() {
		return currency;
	}
	public String getOcc() {
		return occ;
	}
	public String getPaymentChannel() {
		return paymentChannel;
	}
	public TransactionStatus getStatus() {
		return status;
	}
	public TransactionResultDTO getVoucherData() {
		return voucherData;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
	public void setAuthorizationDate(Date authorizationDate) {
		this.authorizationDate = authorizationDate;
	}
	public void setCommerceBuyOrder(String commerceBuyOrder) {
		this.commerceBuyOrder = commerceBuyOrder;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setOcc(String occ) {
		this.occ = occ;
	}
	public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}
	public void setStatus(TransactionStatus status) {
		this.status = status;
	}
	public void setVoucherData(TransactionResultDTO voucherData) {
		this.voucherData = voucherData;
	}

	
}
