/*
 * Response that only passes its status code and error message up to BaseResponse.
 */
package cl.calbemex.mobile.checkout.dto;

public class AuthorizeTransactionResponse extends BaseResponse {

    public AuthorizeTransactionResponse(int statusCode, String errorMessage){
        super(statusCode,errorMessage);
    }
}
