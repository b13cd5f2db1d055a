/*
 * Holds the user's Rut and password for a mobile login, which Gson writes under the capitalized
 * keys UserRut and Password.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class LoginMobileRequestDTO {
    /**
     * The keys start with a capital letter, unlike the field names, so the annotation values, not
     * the Java names, fix the JSON keys.
     */
    @SerializedName("Password")
    private String password;

    @SerializedName("UserRut")
    private String userRut;

    public String getPassword() {
        return password;
    }

    public String getUserRut() {
        return userRut;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserRut(String userRut) {
        this.userRut = userRut;
    }

    @Override
    public String toString() {
        return "LoginMobileRequestDTO{" +
                "userRut='" + userRut + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
