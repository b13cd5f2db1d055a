/*
 * Deprecated, mutable request holding three strings: an occ value, a token and a channel. Each
 * starts as null and has a plain getter and setter, with no checks. It extends BaseRequest, which
 * adds nothing.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Request dto para authorize
 */
@Deprecated
public class AuthorizeTransactionRequest extends BaseRequest{

    private String occ;

    private String token;
    private String channel;

    public String getChannel() {
        return channel;
    }

    public String getOcc() {
        return occ;
    }

    public String getToken() {
        return token;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
