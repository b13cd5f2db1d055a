/*
 * Holds an enrollment result as a boxed Boolean, null until set.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class EnrollDeviceResponseDTO {

	public Boolean enrolled;

	public Boolean getEnrolled() {
		return enrolled;
	}

	public void setEnrolled(Boolean enrolled) {
		this.enrolled = enrolled;
	}

}
