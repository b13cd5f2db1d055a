package cl.calbemex.mobile.checkout.dto;

public class EnrollPaymentMethodResponse extends BaseResponse {

    public EnrollPaymentMethodResponse( final int statusCode, final String errorMessage ) {
        super(statusCode, errorMessage);
    }
}
