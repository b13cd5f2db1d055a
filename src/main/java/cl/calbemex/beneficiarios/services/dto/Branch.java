package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A commerce branch found by its code; stored as JSON under "pccSelectedCommerce".
 */
public class Branch {

    /**
     * Gson fills these fields by their JSON names; there are no setters, so the values come only
     * from parsed JSON.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }
}
