/*
 * Mutable payment input holding an amount, a password, a rut and the receiver's payment data.
 */
package cl.calbemex.mobile.checkout.modules.dto;

public class PaymentDataDTO {
    /**
     * A long with no unit or sign check in this class; it is 0 until setAmount is called.
     */
    private long amount;
    /**
     * Kept as a plain String and returned unchanged by the getter.
     */
    private String password;
    private ReceiverPaymentDataDTO receiverPaymentData;
    private String rut;

    public long getAmount() {
        return amount;
    }

    public String getPassword() {
        return password;
    }

    public ReceiverPaymentDataDTO getReceiverPaymentData() {
        return receiverPaymentData;
    }

    public String getRut() {
        return rut;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReceiverPaymentData(ReceiverPaymentDataDTO receiverPaymentData) {
        this.receiverPaymentData = receiverPaymentData;
    }

    public void setRut(String rut) {
        this.rut = rut;
    }
}
