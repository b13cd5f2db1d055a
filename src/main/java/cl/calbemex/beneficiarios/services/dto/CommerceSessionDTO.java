/*
 * Holds an access token and its expiry figure, which Gson reads from the accessToken and
 * accessTokenExpiresIn keys.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class CommerceSessionDTO {
    @SerializedName("accessToken")
    private String accessToken;

    /**
     * A primitive long, so it reads as 0 when the key is absent.
     */
    @SerializedName("accessTokenExpiresIn")
    private long accessTokenExpiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessTokenExpiresIn() {
        return accessTokenExpiresIn;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenExpiresIn(long accessTokenExpiresIn) {
        this.accessTokenExpiresIn = accessTokenExpiresIn;
    }

    @Override
    public String toString() {
        return "CommerceSessionDTO{" +
                "accessToken='" + accessToken + '\'' +
                ", accessTokenExpiresIn=" + accessTokenExpiresIn +
                '}';
    }
}
