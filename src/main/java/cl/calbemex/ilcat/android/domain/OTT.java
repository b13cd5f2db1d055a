/*
 * Data holder for a numbered OTT with its transaction data, creation and expiry dates, and an
 * OTTStatus. Every field starts null, and the setters store the references they are given.
 */
package cl.calbemex.ilcat.android.domain;

import java.util.Date;
import java.util.HashMap;

public class OTT {
    private Integer number;
    /**
     * Keyed by string, with values of any type. The getter returns this same map, so changes made
     * through it change this OTT.
     */
    private HashMap<String, Object> transactionData;
    private Date creationDate;
    private Date expiryDate;
    private OTTStatus status;

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public Integer getNumber() {
        return number;
    }

    public OTTStatus getStatus() {
        return status;
    }

    public HashMap<String, Object> getTransactionData() {
        return transactionData;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setStatus(OTTStatus status) {
        this.status = status;
    }

    public void setTransactionData(HashMap<String, Object> transactionData) {
        this.transactionData = transactionData;
    }
}
