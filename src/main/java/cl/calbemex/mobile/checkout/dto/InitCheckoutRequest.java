/*
 * Request holding a single occ string with a getter and setter, and extending the empty
 * BaseRequest.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Request dto para initCheckout
 */
public class InitCheckoutRequest extends BaseRequest
{
    private String occ;

    public String getOcc() {
        return occ;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }
}
