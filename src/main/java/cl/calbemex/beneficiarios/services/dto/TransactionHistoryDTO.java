/*
 * Describes one history entry with a business, an operation-type text, an amount and a date, with
 * the amount and the date each kept both as a raw value and as a separate string. The two forms
 * are set independently, and none of the setters derives one from the other.
 */
package cl.calbemex.beneficiarios.services.dto;

import java.io.Serializable;
import java.util.Date;

public class TransactionHistoryDTO implements Serializable{

	private String business;
	private String operationTypeDescription;
	/**
	 * Declared as a long, so amounts beyond the int range fit; amountStr is not derived from it
	 * and must be set on its own.
	 */
	private long amount;
	private String amountStr;
	private Date date;
	private String dateStr;


	// The text value is ignored; the stored date is left unchanged.
	public void setDate(String date) {
		this.date = this.date;
	}

	@Override
	public String toString() {
		return "TransactionHistoryDTO{" +
				"business='" + business + '\'' +
				", operationTypeDescription='" + operationTypeDescription + '\'' +
				", amount=" + amount +
				", amountStr='" + amountStr + '\'' +
				", date=" + date +
				", dateStr='" + dateStr + '\'' +
				'}';
	}

	/**
	 * This overload stores the given Date by reference, so changing that Date later also changes
	 * this entry; dateStr is left as it was.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public long getAmount() {
		return amount;
	}

	public String getAmountStr() {
		return amountStr;
	}

	public String getBusiness() {
		return business;
	}

	public Date getDate() {
		return date;
	}

	public String getDateStr() {
		return dateStr;
	}

	public String getOperationTypeDescription() {
		return operationTypeDescription;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setAmountStr(String amountStr) {
		this.amountStr = amountStr;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setOperationTypeDescription(String operationTypeDescription) {
		this.operationTypeDescription = operationTypeDescription;
	}
}
