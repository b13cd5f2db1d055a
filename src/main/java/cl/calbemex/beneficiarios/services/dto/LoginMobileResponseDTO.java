/*
 * Holds a login token and its expiry as a java.util.Date, with getters, setters and a toString.
 */
package cl.calbemex.beneficiarios.services.dto;

import java.util.Date;

public class LoginMobileResponseDTO {
    private Date expires;
    private String token;

    public Date getExpires() {
        return expires;
    }

    public String getToken() {
        return token;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginMobileResponseDTO{" +
                "token='" + token + '\'' +
                ", expires=" + expires +
                '}';
    }
}
