/*
 * Holds one guid string read from the JSON key guid, printed by toString as Data{guid = '...'}.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("guid")
    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public String toString() {
        return "Data{" +
                "guid = '" + guid + '\'' +
                '}';
    }
}
