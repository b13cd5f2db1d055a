/*
 * Wraps a list of BalanceDTO results together with a ResponseCode and a description. It does not
 * extend BaseResponse and has no @SerializedName annotations, so it declares those two fields
 * again and its JSON keys would be the field names.
 */
package cl.calbemex.beneficiarios.services.dto;

import cl.calbemex.beneficiarios.services.enums.ResponseCode;

import java.util.ArrayList;

public class BalanceResponseDTO {
    private String description;
    private ResponseCode responseCode;
    /**
     * Each entry is one BalanceDTO. The field stays null until set, so callers must check it
     * before iterating.
     */
    private ArrayList<BalanceDTO> result;

    public String getDescription() {
        return description;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public ArrayList<BalanceDTO> getResult() {
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResponseCode(ResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    public void setResult(ArrayList<BalanceDTO> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BalanceResponseDTO{" +
                "responseCode=" + responseCode +
                ", description='" + description + '\'' +
                ", result=" + result +
                '}';
    }
}
