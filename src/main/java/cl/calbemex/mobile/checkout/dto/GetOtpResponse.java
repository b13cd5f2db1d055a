/*
 * Response that adds an otp string, a remaining-seconds count and a signature to the status code
 * and error message kept by BaseResponse.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Response del metodo GetOtp
 */
public class GetOtpResponse extends BaseResponse
{

    private String otp;
    /**
     * Primitive int, so it reads 0 until setRemainsSeconds is called.
     */
    private int remainsSeconds;
    private String signature;

    /**
     * Sets only the status and message; otp and signature stay null until their setters run.
     */
    public GetOtpResponse(int statusCode, String errorMessage){
        super(statusCode, errorMessage);
    }

    public String getOtp() {
        return otp;
    }

    public int getRemainsSeconds() {
        return remainsSeconds;
    }

    public String getSignature() {
        return signature;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setRemainsSeconds(int remainsSeconds) {
        this.remainsSeconds = remainsSeconds;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }



}
