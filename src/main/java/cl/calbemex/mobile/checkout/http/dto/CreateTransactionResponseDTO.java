/*
 * Mutable holder for a created transaction's buy order, creation date and occ; values are stored
 * and returned unchanged.
 */
package cl.calbemex.mobile.checkout.http.dto;

public class CreateTransactionResponseDTO {

    private String commerceBuyOrder;
    /**
     * The creation date stays a String, so no parsing or format check happens here.
     */
    private String creationDate;
    private String occ;

    public String getCommerceBuyOrder() {
        return commerceBuyOrder;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getOcc() {
        return occ;
    }

    public void setCommerceBuyOrder(String commerceBuyOrder) {
        this.commerceBuyOrder = commerceBuyOrder;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }
    
}
