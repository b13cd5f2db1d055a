/*
 * Holds the three strings of a transaction authorization request (commerceBuyOrder, occ and otp),
 * with plain getters, setters and a toString.
 */
package cl.calbemex.beneficiarios.services.dto;

public class AuthorizeTransactionRequestDTO {
    private String commerceBuyOrder;
    private String occ;
    private String otp;

    public String getCommerceBuyOrder() {
        return commerceBuyOrder;
    }

    public String getOcc() {
        return occ;
    }

    public String getOtp() {
        return otp;
    }

    public void setCommerceBuyOrder(String commerceBuyOrder) {
        this.commerceBuyOrder = commerceBuyOrder;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    public String toString() {
        // Fields print in the order occ, commerceBuyOrder, otp, not in declaration order; a null
        // field prints as the text null through string concatenation.
        return "AuthorizeTransactionRequestDTO{" +
                "occ='" + occ + '\'' +
                ", commerceBuyOrder='" + commerceBuyOrder + '\'' +
                ", otp='" + otp + '\'' +
                '}';
    }
}
