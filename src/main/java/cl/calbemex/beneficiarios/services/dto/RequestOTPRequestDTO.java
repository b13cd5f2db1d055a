/*
 * Asks for a one-time password for a person identified by rut and for a product, sent under the
 * JSON keys "rut" and "product".
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class RequestOTPRequestDTO {

	@SerializedName("rut")
	private String rut;

	/**
	 * The product is passed as given; no set of allowed values is enforced here.
	 */
	@SerializedName("product")
	private String product;

	@Override
	public String toString() {
		return "RequestAuthenticationDTO{rut = '" + rut + '\'' +
				",“product” = '"  +product + '\'' +

				"}";
	}

	public String getProduct() {
		return product;
	}

	public String getRut() {
		return rut;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setRut(String rut) {
		this.rut = rut;
	}
}
