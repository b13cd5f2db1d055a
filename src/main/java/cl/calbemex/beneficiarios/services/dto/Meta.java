/*
 * Holds a status string and a list of MessagesItem entries, read by Gson from the keys "messages"
 * and "status".
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Meta{

	/**
	 * The list is stored and returned by reference with no copy, and it stays null when the key is
	 * missing.
	 */
	@SerializedName("messages")
	private List<MessagesItem> messages;

	@SerializedName("status")
	private String status;

	@Override
 	public String toString(){
		return 
			"Meta{" + 
			"messages = '" + messages + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}

	public List<MessagesItem> getMessages(){
		return messages;
	}

	public String getStatus(){
		return status;
	}

	public void setMessages(List<MessagesItem> messages){
		this.messages = messages;
	}

	public void setStatus(String status){
		this.status = status;
	}
}
