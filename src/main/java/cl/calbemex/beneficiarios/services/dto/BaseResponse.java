/*
 * Shared base for responses that carry a ResponseCode enum and a description. The authorize,
 * branch and create-transaction responses extend it. Subclass toString methods append this text,
 * and BranchResponseDTO prints only this.
 */
package cl.calbemex.beneficiarios.services.dto;

import cl.calbemex.beneficiarios.services.enums.ResponseCode;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    /**
     * Gson turns the JSON value into a ResponseCode constant. An unmatched value or a missing key
     * leaves it null, so callers must check for null before comparing.
     */
    @SerializedName("responseCode")
    private ResponseCode responseCode;

    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResponseCode(ResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "responseCode=" + responseCode +
                ", description='" + description + '\'' +
                '}';
    }
}
