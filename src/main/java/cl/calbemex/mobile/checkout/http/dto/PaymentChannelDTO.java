/*
 * Mutable holder describing a payment channel: identity, display name, image and terms URLs, a
 * flag for stored payment methods and a free-form configuration map. Setters store their arguments
 * unchanged, getters return them, and toString renders every field as text.
 */
package cl.calbemex.mobile.checkout.http.dto;

import java.util.Map;

public class PaymentChannelDTO {

	private String channelUid;
	private Map <String, Object> configuration;
	/**
	 * Boxed, so it can be null as well as true or false; unboxing it while it is null throws.
	 */
	private Boolean hasStoredPaymentMethod;
	/**
	 * Primitive id, so it reads 0 until set.
	 */
	private long id;
	private String imageUrl;
	private String name;
	private String termsAndConditionsUrl;

	public String getChannelUid() {
		return channelUid;
	}

	public Map <String, Object> getConfiguration() {
		return configuration;
	}

	public Boolean getHasStoredPaymentMethod() {
		return hasStoredPaymentMethod;
	}

	public long getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public String getTermsAndConditionsUrl() {
		return termsAndConditionsUrl;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	public void setConfiguration(Map <String, Object> configuration) {
		this.configuration = configuration;
	}

	public void setHasStoredPaymentMethod(Boolean hasStoredPaymentMethod) {
		this.hasStoredPaymentMethod = hasStoredPaymentMethod;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
		this.termsAndConditionsUrl = termsAndConditionsUrl;
	}

	@Override
	public String toString() {
		return "PaymentChannelDTO{" +
				"id=" + id +
				", name='" + name + '\'' +
				", channelUid='" + channelUid + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", termsAndConditionsUrl='" + termsAndConditionsUrl + '\'' +
				", hasStoredPaymentMethod=" + hasStoredPaymentMethod +
				", configuration=" + configuration +
				'}';
	}
	
}
