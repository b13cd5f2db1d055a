/*
 * Base body for responses whose responseCode is a plain int, unlike BaseResponse, which maps it to
 * the ResponseCode enum. GetLastRecipientsResponseDTO and the recipient and sender info responses
 * extend it.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class BaseBTResponse {

    /**
     * A primitive int, so a missing key leaves it at 0, and that cannot be told apart from a real
     * code of 0.
     */
    @SerializedName("responseCode")
    private int responseCode;

    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "BaseBTResponse{" +
                "responseCode=" + responseCode +
                ", description='" + description + '\'' +
                '}';
    }
}
