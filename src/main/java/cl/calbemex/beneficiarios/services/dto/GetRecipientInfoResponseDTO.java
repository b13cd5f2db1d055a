/*
 * Describes a recipient's card on top of BaseBTResponse's int responseCode and description: masked
 * and tokenized card numbers, embossing name, beneficiaryRut, an available balance, an authnumber
 * and two flags. Primitive fields read as 0 or false when their keys are missing, while strings
 * stay null. toString lists the fields and then the parent's text.
 */
package cl.calbemex.beneficiarios.services.dto;

import com.google.gson.annotations.SerializedName;

public class GetRecipientInfoResponseDTO extends BaseBTResponse {
    @SerializedName("authnumber")
    private String authnumber;

    /**
     * An int, so it holds values only up to 2147483647.
     */
    @SerializedName("availableBalance")
    private int availableBalance;

    @SerializedName("beneficiaryRut")
    private String beneficiaryRut;

    @SerializedName("embossingName")
    private String embossingName;

    /**
     * The JSON key is personalized while the field is isPersonalized; the annotation is what links
     * the two.
     */
    @SerializedName("personalized")
    private boolean isPersonalized;

    @SerializedName("maskedCardNumber")
    private String maskedCardNumber;

    @SerializedName("tokenizedCardNumber")
    private String tokenizedCardNumber;

    @SerializedName("transferAmountEnabled")
    private boolean transferAmountEnabled;

    public String getAuthnumber() {
        return authnumber;
    }

    public int getAvailableBalance() {
        return availableBalance;
    }

    public String getBeneficiaryRut() {
        return beneficiaryRut;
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

    public boolean isTransferAmountEnabled() {
        return transferAmountEnabled;
    }

    public void setAuthnumber(String authnumber) {
        this.authnumber = authnumber;
    }

    public void setAvailableBalance(int availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setBeneficiaryRut(String beneficiaryRut) {
        this.beneficiaryRut = beneficiaryRut;
    }

    public void setEmbossingName(String embossingName) {
        this.embossingName = embossingName;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public void setTokenizedCardNumber(String tokenizedCardNumber) {
        this.tokenizedCardNumber = tokenizedCardNumber;
    }

    public void setTransferAmountEnabled(boolean transferAmountEnabled) {
        this.transferAmountEnabled = transferAmountEnabled;
    }

    @Override
    public String toString() {
        // authnumber is printed last, under the label authNumber and without quotes, unlike the
        // other string fields.
        return "GetRecipientInfoResponseDTO{" +
                "availableBalance=" + availableBalance +
                ", beneficiaryRut='" + beneficiaryRut + '\'' +
                ", embossingName='" + embossingName + '\'' +
                ", isPersonalized=" + isPersonalized +
                ", maskedCardNumber='" + maskedCardNumber + '\'' +
                ", tokenizedCardNumber='" + tokenizedCardNumber + '\'' +
                ", transferAmountEnabled=" + transferAmountEnabled +
                ", authNumber=" + authnumber +
                "} " + super.toString();
    }
}
