/*
 * Maps the result of an authorized transfer, read by Gson through annotations: the amount, the
 * transaction id, the sender and recipient cards, the recipient name and the transaction date. Its
 * other fields come from BaseBTResponse, and toString adds the parent's text after its own.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TransferAuthorizeResponseDTO extends BaseBTResponse
{
	/**
	 * Declared as an int, so Gson rejects JSON amounts outside the int range or with a fractional
	 * part, and a missing key leaves the value at 0.
	 */
	@SerializedName("transferredAmount")
	private int transferredAmount;

	@SerializedName("transactionId")
	private String transactionId;

	@SerializedName("senderCard")
	private String senderCard;

	@SerializedName("recipientName")
	private String recipientName;

	@SerializedName("recipientCard")
	private String recipientCard;

	/**
	 * Parsed into java.util.Date using the date settings of the Gson instance; the getter returns
	 * the stored object itself, not a copy.
	 */
	@SerializedName("transactionDate")
	private Date transactionDate;
	
	public TransferAuthorizeResponseDTO() {
		super();
	}
	
	/**
	 * The parent's output follows the closing brace and a space, for example
	 * "TransferAuthorizeResponseDTO{...} " followed by the text of BaseBTResponse.
	 */
	@Override
	public String toString() {
		return "TransferAuthorizeResponseDTO{" +
				"transferredAmount=" + transferredAmount +
				", transactionId='" + transactionId + '\'' +
				", senderCard='" + senderCard + '\'' +
				", recipientName='" + recipientName + '\'' +
				", recipientCard='" + recipientCard + '\'' +
				", transactionDate=" + transactionDate +
				"} " + super.toString();
	}

	public String getRecipientCard() {
		return recipientCard;
	}
	public String getRecipientName() {
		return recipientName;
	}
	public String getSenderCard() {
		return senderCard;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}

	public String getTransactionId() {
		return transactionId;
	}
	public int getTransferredAmount() {
		return transferredAmount;
	}
	public void setRecipientCard(String recipientCard) {
		this.recipientCard = recipientCard;
	}
	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}
	public void setSenderCard(String senderCard) {
		this.senderCard = senderCard;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public void setTransferredAmount(int transferredAmount) {
		this.transferredAmount = transferredAmount;
	}
}
