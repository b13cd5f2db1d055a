/*
 * Extends BaseResponse with a creation date and the occ and commerceBuyOrder values, the same two
 * fields that AuthorizeTransactionRequestDTO carries.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CreateTransactionResponseDTO extends BaseResponse {
    /**
     * The JSON key is creationDate but the field is date. Gson parses the value into
     * java.util.Date with its configured date handling, and a value it cannot parse makes
     * deserialization fail.
     */
    @SerializedName("creationDate")
    private Date date;

    @SerializedName("occ")
    private String occ;

    @SerializedName("commerceBuyOrder")
    private String commerceBuyOrder;

    public String getCommerceBuyOrder() {
        return commerceBuyOrder;
    }

    public Date getDate() {
        return date;
    }

    public String getOcc() {
        return occ;
    }

    public void setCommerceBuyOrder(String commerceBuyOrder) {
        this.commerceBuyOrder = commerceBuyOrder;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    @Override
    public String toString() {
        return "CreateTransactionResponseDTO{" +
                "date=" + date +
                ", occ='" + occ + '\'' +
                ", commerceBuyOrder='" + commerceBuyOrder + '\'' +
                "} " + super.toString();
    }
}
