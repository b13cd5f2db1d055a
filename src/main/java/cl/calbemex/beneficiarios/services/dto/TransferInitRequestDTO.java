/*
 * Gathers the data needed to start a transfer: an amount, the recipient and customer ruts, and the
 * sender card, with a no-argument constructor and plain accessors.
 */
package cl.calbemex.beneficiarios.services.dto;

public class TransferInitRequestDTO {
	/**
	 * A primitive int, so it reads 0 until set and cannot mark a missing value; nothing here
	 * rejects a zero or negative amount.
	 */
	private int amount;
	private String recipientRut;
	private String customerRut;
	private String senderCard;
	
	public TransferInitRequestDTO() {
		super();
	}
	
	@Override
	public String toString() {
		return "TransferInitRequestDTO{" +
				"amount=" + amount +
				", recipientRut='" + recipientRut + '\'' +
				", customerRut='" + customerRut + '\'' +
				", senderCard='" + senderCard + '\'' +
				'}';
	}

	public int getAmount() {
		return amount;
	}
	public String getCustomerRut() {
		return customerRut;
	}
	public String getRecipientRut() {
		return recipientRut;
	}
	public String getSenderCard() {
		return senderCard;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setCustomerRut(String customerRut) {
		this.customerRut = customerRut;
	}
	public void setRecipientRut(String recipientRut) {
		this.recipientRut = recipientRut;
	}
	public void setSenderCard(String senderCard) {
		this.senderCard = senderCard;
	}
}
