/*
 * Describes a sending card on top of BaseBTResponse's int responseCode and description. It has the
 * recipient response's card fields except authnumber, plus a customerRut and a nested
 * TransferAmountLimit. Gson fills each field from the key in its @SerializedName. Primitive fields
 * default to 0 or false when a key is missing, and strings and the nested object stay null.
 * toString prints every field and then the parent's text.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class GetSenderInfoResponseDTO extends BaseBTResponse {
    @SerializedName("availableBalance")
    private int availableBalance;

    @SerializedName("beneficiaryRut")
    private String beneficiaryRut;

    @SerializedName("embossingName")
    private String embossingName;

    /**
     * The JSON key is personalized, and the accessors are isPersonalized() and setPersonalized(),
     * a JavaBeans boolean pair.
     */
    @SerializedName("personalized")
    private boolean isPersonalized;

    @SerializedName("maskedCardNumber")
    private String maskedCardNumber;

    @SerializedName("tokenizedCardNumber")
    private String tokenizedCardNumber;

    @SerializedName("transferAmountEnabled")
    private boolean transferAmountEnabled;

    /**
     * customerRut and beneficiaryRut are separate strings, and nothing here checks their format or
     * relates one to the other.
     */
    @SerializedName("customerRut")
    private String customerRut;

    /**
     * A nested object that stays null when the key is missing, so callers reading the limit must
     * check it first.
     */
    @SerializedName("transferAmountLimit")
    private TransferAmountLimit transferAmountLimit;

    public int getAvailableBalance() {
        return availableBalance;
    }

    public String getBeneficiaryRut() {
        return beneficiaryRut;
    }

    public String getCustomerRut() {
        return customerRut;
    }

    public String getEmbossingName() {
        return embossingName;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getTokenizedCardNumber() {
        return tokenizedCardNumber;
    }

    public TransferAmountLimit getTransferAmountLimit() {
        return transferAmountLimit;
    }

    public boolean isPersonalized() {
        return isPersonalized;
    }

    public boolean isTransferAmountEnabled() {
        return transferAmountEnabled;
    }

    public void setAvailableBalance(int availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setBeneficiaryRut(String beneficiaryRut) {
        this.beneficiaryRut = beneficiaryRut;
    }

    public void setCustomerRut(String customerRut) {
        this.customerRut = customerRut;
    }

    public void setEmbossingName(String embossingName) {
        this.embossingName = embossingName;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    /**
     * The parameter drops the is prefix and is assigned straight to the isPersonalized field.
     */
    public void setPersonalized(boolean personalized) {
        isPersonalized = personalized;
    }

    public void setTokenizedCardNumber(String tokenizedCardNumber) {
        this.tokenizedCardNumber = tokenizedCardNumber;
    }

    public void setTransferAmountEnabled(boolean transferAmountEnabled) {
        this.transferAmountEnabled = transferAmountEnabled;
    }

    public void setTransferAmountLimit(TransferAmountLimit transferAmountLimit) {
        this.transferAmountLimit = transferAmountLimit;
    }

    @Override
    public String toString() {
        return "GetSenderInfoResponseDTO{" +
                "availableBalance=" + availableBalance +
                ", beneficiaryRut='" + beneficiaryRut + '\'' +
                ", embossingName='" + embossingName + '\'' +
                ", isPersonalized=" + isPersonalized +
                ", maskedCardNumber='" + maskedCardNumber + '\'' +
                ", tokenizedCardNumber='" + tokenizedCardNumber + '\'' +
                ", transferAmountEnabled=" + transferAmountEnabled +
                ", customerRut='" + customerRut + '\'' +
                ", transferAmountLimit=" + transferAmountLimit +
                "} " + super.toString();
    }
}
