/*
 * Holds the amount and branchCode for creating a transaction, both as strings, with getters,
 * setters and a toString.
 */
package cl.calbemex.beneficiarios.services.dto;

public class CreateTransactionRequestDTO {
    /**
     * A String, so its format is whatever the caller sets; nothing here parses or checks it.
     */
    private String amount;
    private String branchCode;

    public String getAmount() {
        return amount;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    @Override
    public String toString() {
        return "CreateTransactionRequestDTO{" +
                "branchCode='" + branchCode + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
