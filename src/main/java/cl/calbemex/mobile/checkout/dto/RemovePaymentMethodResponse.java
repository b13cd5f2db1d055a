/*
 * Response that only passes its status code and error message up to BaseResponse.
 */
package cl.calbemex.mobile.checkout.dto;

public class RemovePaymentMethodResponse extends BaseResponse
{

    public RemovePaymentMethodResponse(final int statusCode, final String errorMessage )
    {
        super( statusCode, errorMessage );
    }
}
