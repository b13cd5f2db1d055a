/*
 * Response that only passes its status code and error message up to BaseResponse.
 */
package cl.calbemex.mobile.checkout.dto;

public class SetDefaultPaymentMethodResponse  extends BaseResponse
{

    public SetDefaultPaymentMethodResponse(int statusCode, String errorMessage){
        super(statusCode,errorMessage);
    }
}
