/*
 * Result of starting a payment: a BaseResultDTO response code plus an operation number and an
 * account number.
 */
package cl.calbemex.mobile.checkout.modules.dto;

import cl.calbemex.mobile.checkout.modules.enums.ResponseCode;

public class InitPaymentResultDTO extends BaseResultDTO {

    private String accountNumber;
    private String operationNumber;

    /**
     * The base message is always passed as an empty string; the parameters come as operationNumber
     * then accountNumber, the reverse of the field declaration order, so swapped arguments would
     * compile silently.
     */
    public InitPaymentResultDTO(ResponseCode responseCode, String operationNumber, String accountNumber) {
        super(responseCode, "");
        this.operationNumber = operationNumber;
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }
}
