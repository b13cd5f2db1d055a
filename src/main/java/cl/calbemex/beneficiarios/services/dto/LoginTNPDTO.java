/*
 * Groups the values of a TNP login: a mobileCheckoutToken, access and refresh tokens, an accountId
 * and an expireIn count. All are plain fields with no annotations, so if Gson reads them, the JSON
 * keys equal the field names.
 */
package cl.calbemex.beneficiarios.services.dto;

public class LoginTNPDTO {
    private String mobileCheckoutToken;
    private String accessToken;
    private String refreshToken;
    private String accountId;
    /**
     * A primitive int, so it is 0 until set; nothing in this class fixes its unit or turns it into
     * a point in time.
     */
    private int expireIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public String getMobileCheckoutToken() {
        return mobileCheckoutToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public void setMobileCheckoutToken(String mobileCheckoutToken) {
        this.mobileCheckoutToken = mobileCheckoutToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, and a null string shows as the text null.
        return "LoginTNPDTO{" +
                "mobileCheckoutToken='" + mobileCheckoutToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", accountId='" + accountId + '\'' +
                ", expireIn=" + expireIn +
                '}';
    }
}
