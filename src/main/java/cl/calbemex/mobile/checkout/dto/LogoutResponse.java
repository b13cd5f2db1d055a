/*
 * Response that only passes its status code and error message up.
 */
package cl.calbemex.mobile.checkout.dto;

public class LogoutResponse extends BaseResponse
{
    public LogoutResponse( final int statusCode, final String errorMessage )
    {
        super( statusCode, errorMessage );
    }
}
