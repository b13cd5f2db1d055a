package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the config list: a key such as "COMERCIOS", its value (usually a URL), the label
 * shown to the user and whether the entry is active. The list is stored as JSON in "urls".
 */
public class ConfigResponseDTO {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    @SerializedName("label")
    private String label;

    /**
     * false when the JSON lacks the field, so such an entry counts as inactive.
     */
    @SerializedName("active")
    private boolean active;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }
}
