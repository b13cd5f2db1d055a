package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The internal session of a login ("internalSession"): the bearer token of the customer API and
 * its lifetime in seconds. It is stored as JSON under "calbemexSessionToken".
 */
public class CalbemexSessionDTO {

    @SerializedName("accessToken")
    private String accessToken;

    /**
     * 0 when the JSON lacks the field.
     */
    @SerializedName("expireIn")
    private long expireIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpireIn() {
        return expireIn;
    }

    @Override
    public String toString() {
        // The token is masked, so logging the session does not print it.
        return "CalbemexSessionDTO{" +
                "accessToken='****'" +
                ", expireIn=" + expireIn +
                '}';
    }
}
