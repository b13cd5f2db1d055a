/*
 * Holds one voucher record that Gson reads from or writes to JSON, with each field bound to a
 * fixed key by @SerializedName. Every value except the two Date fields is kept as a String, so
 * amounts, balances and codes pass through without parsing or range checks. The getters and
 * setters only read and assign fields. toString renders all sixteen fields on one line.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VoucherData {
    /**
     * Kept as text with no numeric conversion, so a value such as "1500" or "1.500" stays exactly
     * as received.
     */
    @SerializedName("amount")
    private String amount;

    /**
     * The JSON key is all lowercase ("authnumber") while the Java name is camel case. Gson matches
     * the key exactly as written, so changing the annotation value changes which key is read.
     */
    @SerializedName("authnumber")
    private String authNumber;

    @SerializedName("authorizationId")
    private String authorizationId;

    @SerializedName("authorizationNumberHeader")
    private String authorizationNumberHeader;

    /**
     * The lowercase key ("availablebalance") also differs from the field name. The value is kept
     * as text, like amount.
     */
    @SerializedName("availablebalance")
    private String availableBalance;

    @SerializedName("commerceName")
    private String commerceName;

    @SerializedName("country")
    private String country;

    @SerializedName("currency")
    private String currency;

    /**
     * Gson builds the Date with the date settings of whichever Gson instance parses it, and this
     * class does not set them. datetime and timestamp are separate keys, and neither is derived
     * from the other.
     */
    @SerializedName("datetime")
    private Date datetime;

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("merchantInstance")
    private String merchantInstance;

    @SerializedName("nsu")
    private String nsu;

    /**
     * The lowercase key is "responsecode". Because the value is a String, any check against a code
     * must compare strings.
     */
    @SerializedName("responsecode")
    private String responseCode;

    @SerializedName("rrn")
    private String rrn;

    @SerializedName("status")
    private String status;

    @SerializedName("timestamp")
    private Date timestamp;

    public String getAmount() {
        return amount;
    }

    public String getAuthNumber() {
        return authNumber;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public String getAuthorizationNumberHeader() {
        return authorizationNumberHeader;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getCommerceName() {
        return commerceName;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public Date getDatetime() {
        return datetime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantInstance() {
        return merchantInstance;
    }

    public String getNsu() {
        return nsu;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStatus() {
        return status;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * None of the setters validates its input, so null is accepted and later prints as 'null' in
     * toString.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthNumber(String authNumber) {
        this.authNumber = authNumber;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public void setAuthorizationNumberHeader(String authorizationNumberHeader) {
        this.authorizationNumberHeader = authorizationNumberHeader;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setCommerceName(String commerceName) {
        this.commerceName = commerceName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantInstance(String merchantInstance) {
        this.merchantInstance = merchantInstance;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("VoucherData{")
                .append("amount='").append(amount).append("'")
                .append(", authorizationId='").append(authorizationId).append("'")
                .append(", nsu='").append(nsu).append("'")
                .append(", country='").append(country).append("'")
                .append(", currency='").append(currency).append("'")
                .append(", rrn='").append(rrn).append("'")
                .append(", merchantId='").append(merchantId).append("'")
                .append(", merchantInstance='").append(merchantInstance).append("'")
                .append(", authorizationNumberHeader='").append(authorizationNumberHeader).append("'")
                .append(", authNumber='").append(authNumber).append("'")
                .append(", responseCode='").append(responseCode).append("'")
                .append(", availableBalance='").append(availableBalance).append("'")
                .append(", status='").append(status).append("'")
                .append(", timestamp='").append(timestamp).append("'")
                .append(", datetime='").append(datetime).append("'")
                .append(", commerceName='");
        // The chain above stops after the commerceName label, so the value and the closing quote
        // and brace are appended here. The output is the same as a single unbroken chain.
        return sb.append(commerceName).append("'}").toString();
    }

}
