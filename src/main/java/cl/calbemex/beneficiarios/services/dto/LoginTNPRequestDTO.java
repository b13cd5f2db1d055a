/*
 * Holds the pin, cardNumber and verificationCode for a TNP login, all as strings with no format
 * checks.
 */
package cl.calbemex.beneficiarios.services.dto;

public class LoginTNPRequestDTO {
    /**
     * Kept as strings, so leading zeros in the pin or card number survive, which an int or long
     * field would drop.
     */
    private String pin;
    private String cardNumber;
    private String verificationCode;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPin() {
        return pin;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String toString() {
        return "LoginTNPRequestDTO{" +
                "pin='" + pin + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                '}';
    }
}
