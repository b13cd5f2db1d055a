/*
 * Response that only passes its status code and error message up.
 */
package cl.calbemex.mobile.checkout.dto;

public class InitCheckoutResponse extends BaseResponse {

    public InitCheckoutResponse(int statusCode, String errorMessage){
        super(statusCode,errorMessage);
    }
}
