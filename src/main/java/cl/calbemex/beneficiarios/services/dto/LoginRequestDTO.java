/*
 * Gson writes the three fields under the JSON keys name, password and realm.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the login and refresh calls.
 */
public class LoginRequestDTO {

    @SerializedName("name")
    private String name;

    @SerializedName("password")
    private String password;

    /**
     * Only settable here: no getter reads realm, which is written out when the body is serialized.
     */
    @SerializedName("realm")
    private String realm;

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }
}
