/*
 * Carries the user id for an online code request; PayCodeDelegate sets it before calling
 * getOtpOnline.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Request dto para getOtpOnline
 */
public class GetOtpOnlineRequest extends BaseRequest
{
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
