/*
 * Describes a transfer recipient by rut, name and the time of the last transfer, each read from
 * JSON through a Gson annotation.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RecipientDTO {

	@SerializedName("rut")
	private String rut;

	@SerializedName("name")
	private String name;

	/**
	 * Parsed into java.util.Date using the date settings of the Gson instance, so text that does
	 * not match them fails to parse; the getter returns the same Date object, not a copy.
	 */
	@SerializedName("lastTransfer")
	private Date lastTransfer;

	@Override
	public String toString() {
		return "RecipientDTO{" +
				"rut='" + rut + '\'' +
				", name='" + name + '\'' +
				", lastTransfer=" + lastTransfer +
				'}';
	}

	public Date getLastTransfer() {
		return lastTransfer;
	}

	public String getName() {
		return name;
	}

	public String getRut() {
		return rut;
	}

	public void setLastTransfer(Date lastTransfer) {
		this.lastTransfer = lastTransfer;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRut(String rut) {
		this.rut = rut;
	}
}
