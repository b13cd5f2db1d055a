/*
 * Mutable holder for a device enrollment request of three strings, each null until set.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class EnrollDeviceRequestDTO {

	/**
	 * One declaration covers all three fields, each with its own getter and setter.
	 */
	private String accountId, appKey, uuid;

	public String getAccountId() {
		return accountId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
