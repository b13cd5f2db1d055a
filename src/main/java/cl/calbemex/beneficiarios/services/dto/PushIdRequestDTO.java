/*
 * Bundles a push identifier with its channel and username into one request object; nothing here
 * checks or normalizes the values.
 */
package cl.calbemex.beneficiarios.services.dto;

public class PushIdRequestDTO {
	private String pushId;
	private String channel;
	private String username;
	
	public PushIdRequestDTO() {
		super();
	}
	
	/**
	 * Prints username, channel and pushId in that order, the reverse of the declaration order.
	 */
	@Override
	public String toString() {
		return "PushIdRequestDTO{" +
				"username='" + username + '\'' +
				", channel='" + channel + '\'' +
				", pushId='" + pushId + '\'' +
				'}';
	}

	public String getChannel() {
		return channel;
	}
	public String getPushId() {
		return pushId;
	}
	public String getUsername() {
		return username;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
