/*
 * Holds display data for one card: its brand, its masked number and its balance in two string
 * forms. It is Serializable so it can travel inside BalanceDTO under Java serialization.
 */
package cl.calbemex.beneficiarios.services.dto;

import java.io.Serializable;

public class CardInfoDTO implements Serializable {
    private String cardBrand;
    private String maskedCardNumber;
    /**
     * balance and balanceStr are independent strings. Nothing here derives one from the other, so
     * setting one leaves the other unchanged, and callers must keep them in step.
     */
    private String balance;
    private String balanceStr;

    public String getBalance() {
        return balance;
    }

    public String getBalanceStr() {
        return balanceStr;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceStr(String balanceStr) {
        this.balanceStr = balanceStr;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    @Override
    public String toString() {
        return "CardInfoDTO{" +
                "cardBrand='" + cardBrand + '\'' +
                ", maskedCardNumber='" + maskedCardNumber + '\'' +
                ", balance='" + balance + '\'' +
                ", balanceStr='" + balanceStr + '\'' +
                '}';
    }
}
