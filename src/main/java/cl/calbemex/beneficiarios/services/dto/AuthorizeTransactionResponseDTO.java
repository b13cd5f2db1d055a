/*
 * Carries a transaction authorization response as mapped by Gson. Each @SerializedName value
 * equals its field's own name, so JSON keys and Java fields match one to one. It extends
 * BaseResponse, so responseCode and description come from the parent, and toString appends the
 * parent's text after its own. Values are stored as received, with no checks or conversion.
 */
package cl.calbemex.beneficiarios.services.dto;

import cl.calbemex.beneficiarios.services.enums.PaymentChannel;
import cl.calbemex.beneficiarios.services.enums.TransactionStatus;

import com.google.gson.annotations.SerializedName;

public class AuthorizeTransactionResponseDTO extends BaseResponse {
    /**
     * amount and currency are kept as raw strings, so any parsing into numbers or currency codes
     * is left to the caller.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("authorizationCode")
    private String authorizationCode;

    /**
     * A boxed Long, so it stays null rather than 0 when the key is absent from the JSON.
     */
    @SerializedName("authorizationDate")
    private Long authorizationDate;

    @SerializedName("commerceBuyOrder")
    private String commerceBuyOrder;

    @SerializedName("currency")
    private String currency;

    @SerializedName("occ")
    private String occ;

    /**
     * Gson maps the JSON value to a PaymentChannel constant. A value with no matching constant, or
     * a missing key, leaves this field null; the same holds for status.
     */
    @SerializedName("paymentChannel")
    private PaymentChannel paymentChannel;

    @SerializedName("status")
    private TransactionStatus status;

    /**
     * A nested object that Gson builds from the voucherData key; it is null when the key is
     * absent.
     */
    @SerializedName("voucherData")
    private VoucherData voucherData;

    public String getAmount() {
        return amount;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public Long getAuthorizationDate() {
        return authorizationDate;
    }

    public String getCommerceBuyOrder() {
        return commerceBuyOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOcc() {
        return occ;
    }

    public PaymentChannel getPaymentChannel() {
        return paymentChannel;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public VoucherData getVoucherData() {
        return voucherData;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setAuthorizationDate(Long authorizationDate) {
        this.authorizationDate = authorizationDate;
    }

    public void setCommerceBuyOrder(String commerceBuyOrder) {
        this.commerceBuyOrder = commerceBuyOrder;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    public void setPaymentChannel(PaymentChannel paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    public void setVoucherData(VoucherData voucherData) {
        this.voucherData = voucherData;
    }

    @Override
    public String toString() {
        // Ends with super.toString(), so the output is this class's fields, then a space, then
        // BaseResponse{responseCode=..., description='...'}.
        return "AuthorizeTransactionResponseDTO{" +
                "occ='" + occ + '\'' +
                ", commerceBuyOrder='" + commerceBuyOrder + '\'' +
                ", amount='" + amount + '\'' +
                ", currency='" + currency + '\'' +
                ", status=" + status +
                ", paymentChannel=" + paymentChannel +
                ", authorizationCode='" + authorizationCode + '\'' +
                ", authorizationDate=" + authorizationDate +
                ", voucherData=" + voucherData +
                "} " + super.toString();
    }
}
