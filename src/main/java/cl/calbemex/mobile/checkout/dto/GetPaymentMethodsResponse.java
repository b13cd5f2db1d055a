package cl.calbemex.mobile.checkout.dto;

import java.util.List;

/**
 * Response del metodo getPaymentMethods: the cards of the channel, as GenericMethods maps them.
 */
public class GetPaymentMethodsResponse extends BaseResponse
{
    /**
     * Null until setPaymentMethods runs, for example when only the code and message are set.
     */
    private List<PaymentMethod> paymentMethods;

    /**
     * Code and message go to BaseResponse unchanged.
     */
    public GetPaymentMethodsResponse(int statusCode, String errorMessage){
        super(statusCode, errorMessage);
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}
