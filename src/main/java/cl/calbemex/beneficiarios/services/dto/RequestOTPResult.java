/*
 * Holds the single messageEmailSent string from the result object of a one-time-password reply,
 * read from the same JSON key that LoginV2MFAuthResult uses.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class RequestOTPResult {

	@SerializedName("messageEmailSent")
	private String messageEmailSent;

	@Override
	public String toString() {
		return "RequestOTPResult{" +
				"messageEmailSent='" + messageEmailSent + '\'' +
				'}';
	}

	public String getMessageEmailSent() {
		return messageEmailSent;
	}

	public void setMessageEmailSent(String messageEmailSent) {
		this.messageEmailSent = messageEmailSent;
	}
}
